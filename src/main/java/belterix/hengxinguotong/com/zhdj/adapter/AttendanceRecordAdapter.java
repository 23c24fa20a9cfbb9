/*
 * Binds attendance records to RecyclerView rows: each row shows a date and that day's clock times
 * joined into one line. The base RecyclerAdapter supplies context and dataList. onBindViewHolder
 * passes the record at the given position to the holder, which fills both text views.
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
import belterix.hengxinguotong.com.zhdj.bean.AttendanceRecord;
import belterix.hengxinguotong.com.zhdj.bean.ClockTime;

/**
 * 个人出勤记录：每行一天，显示日期和当天的打卡时间
 */
public class AttendanceRecordAdapter extends RecyclerAdapter<AttendanceRecord, AttendanceRecordAdapter.AttendanceRecordViewHolder> {

    public AttendanceRecordAdapter(Context context, List<AttendanceRecord> dataList) {
        super(context, dataList);
    }

    @Override
    public AttendanceRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_attendance_record, null);
        return new AttendanceRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AttendanceRecordViewHolder holder, int position) {
        // Each bind rewrites both text views, so a recycled row keeps nothing from the record it
        // showed before.
        holder.bindData(dataList.get(position));
    }

    public class AttendanceRecordViewHolder extends BaseViewHolder<AttendanceRecord> {

        @BindView(R.id.date_tv)
        TextView dateTv;
        @BindView(R.id.time_tv)
        TextView timeTv;

        public AttendanceRecordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(AttendanceRecord record) {
            dateTv.setText(record.getClockDate());
            // Times are separated by two spaces, with none at either end: 08:01:00 and 17:30:00
            // become "08:01:00  17:30:00". A null or empty vos list leaves the time line empty.
            StringBuilder times = new StringBuilder();
            if (record.getVos() != null) {
                for (ClockTime clockTime : record.getVos()) {
                    if (times.length() > 0) {
                        times.append("  ");
                    }
                    times.append(clockTime.getClockTime());
                }
            }
            timeTv.setText(times.toString());
        }
    }
}
