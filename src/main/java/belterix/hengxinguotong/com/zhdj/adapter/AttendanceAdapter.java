/*
 * Shows attendance grouped by position as a list of collapsible rows. Each row's header shows the
 * position name with a coloured head count, and tapping it opens or closes a nested four-column
 * grid of that position's people. The outer adapter keeps the date range and hands it, with the
 * position name, to a fresh AttendancePersonAdapter each time a row is bound. So setStartDate and
 * setEndDate must be called before rows bind, or the list refreshed afterwards, for the person
 * cells to carry them.
 */
package belterix.hengxinguotong.com.zhdj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.bean.Attendance;
import belterix.hengxinguotong.com.zhdj.bean.Person;

public class AttendanceAdapter extends RecyclerAdapter<Attendance, AttendanceAdapter.AttendanceViewHolder> {

    /**
     * Date range, read only when a row is bound; null until its setter is called.
     */
    private String startDate;
    private String endDate;

    public AttendanceAdapter(Context context, List<Attendance> dataList) {
        super(context, dataList);
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    @Override
    public AttendanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the inflated row loses the layout parameters its root declares in
        // XML.
        View view = View.inflate(context, R.layout.item_attendance, null);
        return new AttendanceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AttendanceViewHolder holder, int position) {
        holder.bindData(dataList.get(position));
    }

    public class AttendanceViewHolder extends BaseViewHolder<Attendance> {

        @BindView(R.id.position_tv)
        TextView positionTv;

        @BindView(R.id.flag_image)
        ImageView flagImage;

        @BindView(R.id.top_ll)
        LinearLayout topLl;

        @BindView(R.id.person_rv)
        RecyclerView personRv;

        public AttendanceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(Attendance attendance) {
            // For example, "Welder(12人)" colours "12人": the span runs from after the last "(" to
            // the closing ")" at the end, so brackets inside the position name do not move it.
            String str = attendance.getPositionName() + "(" + attendance.getTotal() + "人" + ")";
            SpannableString spannableString = new SpannableString(str);
            // Exclusive-exclusive means text later inserted at either end of the span is not
            // coloured.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FD885B")), str.lastIndexOf("(") + 1, str.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            positionTv.setText(spannableString);

            List<Person> personList = attendance.getPersonList();
            // Each bind starts collapsed, so a recycled holder does not keep the open state of the
            // row it showed before. With the grid just hidden, isShown() is false and the arrow is
            // set back to 0.
            personRv.setVisibility(View.GONE);

            if (personRv.isShown()) {
                flagImage.animate().rotation(90);
            } else {
                flagImage.animate().rotation(0);
            }

            // A null or empty list gets no child adapter and no toggle listener; those of a row
            // this holder showed before are dropped.
            if (null != personList && personList.size() > 0) {
                // A new child adapter is built for every bind and the position name and dates are
                // copied into it here, so later changes to this adapter's dates reach only rows
                // bound afterwards.
                AttendancePersonAdapter adapter = new AttendancePersonAdapter(context, personList);
                adapter.setPositinName(attendance.getPositionName());
                adapter.setStartDate(startDate);
                adapter.setEndDate(endDate);
                personRv.setAdapter(adapter);
                personRv.setItemAnimator(new DefaultItemAnimator());
                personRv.setLayoutManager(new GridLayoutManager(context, 4));

                // The header toggles the grid and turns the arrow to 90 when open and 0 when
                // closed. isShown() is also false while any ancestor is hidden, in which case a
                // tap opens the grid.
                topLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (personRv.isShown()) {
                            personRv.setVisibility(View.GONE);
                            flagImage.animate().rotation(0);
                        } else {
                            personRv.setVisibility(View.VISIBLE);
                            flagImage.animate().rotation(90);
                        }
                    }
                });
            } else {
                personRv.setAdapter(null);
                topLl.setOnClickListener(null);
            }
        }
    }
}
