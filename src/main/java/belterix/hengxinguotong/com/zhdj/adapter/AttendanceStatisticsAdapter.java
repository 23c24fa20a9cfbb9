/*
 * Lists companies with their on-site and total head counts, the two counts coloured differently,
 * and reports a tapped row's item to the click listener. Each bind rebuilds the count text and the
 * row's listener from the current item.
 */
package belterix.hengxinguotong.com.zhdj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.bean.CompanyAttendanceNum;

public class AttendanceStatisticsAdapter extends RecyclerAdapter<CompanyAttendanceNum, AttendanceStatisticsAdapter.AttendanceStatisticsViewHolder> {

    public AttendanceStatisticsAdapter(Context context, List<CompanyAttendanceNum> dataList) {
        super(context, dataList);
    }

    @Override
    public AttendanceStatisticsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_attendance_statistics, null);
        return new AttendanceStatisticsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AttendanceStatisticsViewHolder holder, int position) {
        holder.bindData(dataList.get(position));
    }

    public class AttendanceStatisticsViewHolder extends BaseViewHolder<CompanyAttendanceNum> {

        @BindView(R.id.position_tv)
        TextView positionTv;

        @BindView(R.id.count_tv)
        TextView countTv;

        public AttendanceStatisticsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(final CompanyAttendanceNum attendanceNum) {
            positionTv.setText(attendanceNum.getCompanyName());

            // For example, 5 on and 20 in total give "5人/20人". "/" is at index 2, so the first
            // span covers indexes 0 to 2 ("5人") and the second covers 3 to 6 ("20人"), leaving the
            // slash uncoloured.
            String count = attendanceNum.getOnNum() + "人/" + attendanceNum.getNum() + "人";
            SpannableString ss = new SpannableString(count);
            // Inclusive at the start, exclusive at the end: text later inserted at a span's start
            // takes its colour, text at its end does not.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#84D945")),0,count.indexOf("/"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")),count.indexOf("/") + 1,count.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            countTv.setText(ss);

            // Set again on every bind so a recycled row reports the item it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClick(attendanceNum);
                }
            });
        }
    }
}
