/*
 * Shows Position items as selectable rows, each with a name and a flag image that is visible only
 * for selected items. onCreateViewHolder inflates a row and binds its views, and onBindViewHolder
 * passes the item at that index to bindData. A tap on a row hands its Position to the
 * clickListener. This class reads each item's selected flag but never changes it.
 */
package belterix.hengxinguotong.com.zhdj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.bean.Position;

/**
 * 名字 ：PositionSelecteAdapter
 * 功能 ：工位选择
 */
public class PositionSelecteAdapter extends RecyclerAdapter<Position,PositionSelecteAdapter.PositionSelecteViewHolder> {
    public PositionSelecteAdapter(Context context, List<Position> dataList) {
        super(context, dataList);
    }

    @Override
    public PositionSelecteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so it is not attached here; the RecyclerView adds it
        // itself.
        View view = View.inflate(context, R.layout.item_company_select, null);
        return new PositionSelecteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PositionSelecteViewHolder holder, int position) {
        holder.bindData(dataList.get(position));
    }

    public class PositionSelecteViewHolder extends BaseViewHolder<Position> {
        @BindView(R.id.company_name)
        TextView companyName;
        @BindView(R.id.flag_image)
        ImageView flagImage;

        public PositionSelecteViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void bindData(final Position position) {
            companyName.setText(position.getName());
            if(position.isSelected()) {
                flagImage.setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE rather than GONE keeps the flag's space, so names stay aligned whether
                // or not a row is selected.
                flagImage.setVisibility(View.INVISIBLE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onClick(position);
                }
            });
        }
    }
}
