/*
 * Fills the grid of people inside one attendance row: each cell shows a portrait, a status dot and
 * a name, and tapping it opens AttendancePersonActivity for that person. The position name and
 * date range are set on the adapter by its creator and carried in the launch Intent, so they must
 * be set before a cell is tapped.
 */
package belterix.hengxinguotong.com.zhdj.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.activity.AttendancePersonActivity;
import belterix.hengxinguotong.com.zhdj.bean.Person;

public class AttendancePersonAdapter extends RecyclerAdapter<Person, AttendancePersonAdapter.AttendancePersonViewHolder> {

    /**
     * Read when a cell is tapped, not when it is bound, so the latest setter values go into the
     * Intent.
     */
    private String positinName;
    private String startDate;
    private String endDate;

    public AttendancePersonAdapter(Context context, List<Person> dataList) {
        super(context, dataList);
    }

    public void setPositinName(String positinName) {
        this.positinName = positinName;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    @Override
    public AttendancePersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_attendance_person, null);
        return new AttendancePersonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AttendancePersonViewHolder holder, int position) {
        holder.bindData(dataList.get(position));
    }

    public class AttendancePersonViewHolder extends BaseViewHolder<Person> {

        @BindView(R.id.head_potrait_img)
        ImageView headPotraitImg;

        @BindView(R.id.person_name_tv)
        TextView personNameTv;

        @BindView(R.id.status_img)
        ImageView statusImg;

        public AttendancePersonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(final Person person) {
            // The default head portrait shows while loading and when loading fails; dontAnimate
            // drops Glide's transition, so the image appears at once.
            Glide.with(context).load(person.getHeadPath()).error(R.mipmap.def_head_portrait).placeholder(R.mipmap.def_head_portrait).dontAnimate().into(headPotraitImg);
            // Status 0 gives the green dot; every other value, negative ones included, gives the
            // grey dot.
            if (person.getStatus() == 0) {
                statusImg.setImageResource(R.drawable.green_point_10dp);
            } else {
                statusImg.setImageResource(R.drawable.grey_point_10dp);
            }

            personNameTv.setText(person.getName());

            // The listener is replaced on every bind so a recycled cell opens the person it now
            // shows. The extra keys are plain strings that the opened screen has to read exactly
            // as spelled here.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AttendancePersonActivity.class);
                    intent.putExtra("person", person);
                    intent.putExtra("positinName", positinName);
                    intent.putExtra("startDate", startDate);
                    intent.putExtra("endDate", endDate);
                    context.startActivity(intent);
                }
            });
        }
    }
}
