/*
 * Lists safety study items as rows showing the theme and the contact person. Rows come from
 * item_safety_study, and SafetyStudyViewHolder.bindData fills them. A tap on a row sends that
 * row's item to clickListener, which must be set before the list is tapped.
 */
package belterix.hengxinguotong.com.zhdj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.bean.SafetyStudy;

public class SafetyStudyAdapter extends RecyclerAdapter<SafetyStudy, SafetyStudyAdapter.SafetyStudyViewHolder> {

    public SafetyStudyAdapter(Context context, List<SafetyStudy> dataList) {
        super(context, dataList);
    }

    @Override
    public SafetyStudyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is passed, so the layout's root params are dropped and the layout manager's
        // defaults apply.
        View view = View.inflate(context, R.layout.item_safety_study, null);
        return new SafetyStudyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(SafetyStudyViewHolder holder, int position) {
        final SafetyStudy safetyStudy = dataList.get(position);
        holder.bindData(safetyStudy);
    }

    public class SafetyStudyViewHolder extends BaseViewHolder<SafetyStudy> {

        @BindView(R.id.theme_tv)
        TextView themeTv;
        @BindView(R.id.trainer_tv)
        TextView trainerTv;

        public SafetyStudyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(SafetyStudy safetyStudy) {
            themeTv.setText(safetyStudy.getTheme());
            // The label in trainerTv is filled from the contact person field.
            trainerTv.setText(safetyStudy.getContactPerson());
            // The listener is replaced on each bind, so taps on a recycled holder report its
            // current item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClick(safetyStudy);
                }
            });
        }
    }
}
