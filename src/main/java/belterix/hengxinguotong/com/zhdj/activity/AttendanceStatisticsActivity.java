/*
 * Shows a project's attendance figures for one chosen day: two headline counts, plus a per-company
 * breakdown drawn both as a list and as a pie chart. The day is kept as yyyy-MM-dd text in dateTv,
 * and every request reads it from there. initTimePicker sets the day to today, starts the first
 * load, and reruns both requests whenever the user picks another day. The total request fills the
 * two count labels directly. The company request fills the adapter, stores the list, then posts
 * message 0 so handleMsg calls initPieChart to rebuild the chart from that stored list. Tapping a
 * company row opens the record list for that company and day.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.adapter.AttendanceStatisticsAdapter;
import belterix.hengxinguotong.com.zhdj.adapter.RecyclerAdapter;
import belterix.hengxinguotong.com.zhdj.bean.CompanyAttendanceNum;
import belterix.hengxinguotong.com.zhdj.bean.Result;
import belterix.hengxinguotong.com.zhdj.bean.ResultArray;
import belterix.hengxinguotong.com.zhdj.bean.TotalAttendanceNum;
import belterix.hengxinguotong.com.zhdj.bean.User;
import belterix.hengxinguotong.com.zhdj.bean.WorkTypeAttendanceNum;
import belterix.hengxinguotong.com.zhdj.util.UserUtil;
import belterix.hengxinguotong.com.zhdj.util.Utils;

/**
 * One object serves three registrations: the button click handler, the pie chart's selection
 * listener and the adapter's row listener. Each onClick overload and chart callback below is
 * therefore reached through a different path.
 */
public class AttendanceStatisticsActivity extends BaseActivity implements View.OnClickListener,
        OnChartValueSelectedListener, RecyclerAdapter.ClickListener {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.week_day_tv)
    TextView weekDayTv;
    @BindView(R.id.current_people_tv)
    TextView currentPeopleTv;
    @BindView(R.id.highest_people_tv)
    TextView highestPeopleTv;
    @BindView(R.id.company_statistics)
    TextView companyStatistics;
    @BindView(R.id.position_statistics)
    TextView positionStatistics;
    @BindView(R.id.attendance_pie_chart)
    PieChart mPieChart;
    @BindView(R.id.attendance_rv)
    RecyclerView attendanceRv;

    private User user;
    private TimePickerView pvTime;
    private AttendanceStatisticsAdapter adapter;

    /**
     * Holds the last company list returned by the server. It is replaced on each successful
     * company request and read by initPieChart when it builds slices.
     */
    private List<CompanyAttendanceNum> companyAttendanceNumList;

    /**
     * Rebuilt on every setChartDatas call, with one entry per company in the order the server
     * returned them.
     */
    private List<PieEntry> entries;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_statistics);
        ButterKnife.bind(this);
        // The handler must exist before initTimePicker runs, because that call starts the company
        // request whose success callback posts to it.
        handler = new MyHandler(this);
        // Supplies the project id sent with every request. It must be read before initTimePicker
        // starts the first load.
        user = UserUtil.getUser(this);
        initView();
        initTimePicker();
    }

    private void initView(){
        String title = getIntent().getStringExtra("title");
        titleTv.setText(title);
        companyAttendanceNumList = new ArrayList<>();
        adapter = new AttendanceStatisticsAdapter(this, companyAttendanceNumList);
        adapter.setClickListener(this);
        attendanceRv.setAdapter(adapter);
        attendanceRv.setItemAnimator(new DefaultItemAnimator());
        attendanceRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void onClick(Object o) {
        // The adapter hands back the row's item as an Object, and a null item opens nothing. Only
        // the company id and the shown day are passed, so the result screen's position, name and
        // date-range extras read as null there.
        CompanyAttendanceNum companyAttendanceNum = (CompanyAttendanceNum) o;
        if (companyAttendanceNum != null) {
            Intent intent = new Intent();
            intent.setClass(this, AttendanceResultActivity.class);
            intent.putExtra("companyId", companyAttendanceNum.getCompanyId());
            intent.putExtra("clockTime", dateTv.getText().toString());
            startActivity(intent);
        }
    }

    @Override
    @OnClick({R.id.return_back, R.id.time_ll, R.id.company_statistics, R.id.position_statistics})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.return_back:
                finish();
                break;
            case R.id.time_ll:
                // Only opens the picker. Reloading happens in its onTimeSelect callback once a day
                // is chosen.
                pvTime.show();
                break;

            default:
                break;
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {
        // Deselecting a slice resets the hole text to the same fixed 100 figure used when the
        // chart is first set up.
        mPieChart.setCenterText(generateCenterSpannableText(100f));
    }

    @Override
    protected void handleMsg(Message msg) {
        // Message 0 is posted only by the company request's success callback, after
        // companyAttendanceNumList has been replaced.
        switch (msg.what) {
            case 0:
                initPieChart();
                break;

            default:
                break;
        }
    }

    /**
     * Runs after every successful company request, so all chart settings are reapplied each time
     * together with the new slices.
     */
    private void initPieChart() {
        // Slices show each company's share of the summed counts: counts of 30 and 10 become 75%
        // and 25%, formatted by the PercentFormatter set in setChartDatas.
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setExtraOffsets(5, 10, 5, 5);
        mPieChart.setDragDecelerationFrictionCoef(0.95f);
        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setDrawCenterText(true);
        mPieChart.setCenterText(generateCenterSpannableText(100f));
        mPieChart.setExtraOffsets(20.f, 0.f, 20.f, 0.f);
        mPieChart.setHoleColor(Color.WHITE);
        mPieChart.setHoleRadius(60f);
        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);
        mPieChart.setTransparentCircleRadius(60f);
        mPieChart.setRotationAngle(0);
        mPieChart.setRotationEnabled(true);
        mPieChart.setHighlightPerTapEnabled(true);

        mPieChart.setOnChartValueSelectedListener(this);

        // Slices come from the stored field. setChartDatas clears the chart instead when that list
        // is null or empty.
        setChartDatas(companyAttendanceNumList);

        Legend l = mPieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setEnabled(false);

        mPieChart.setEntryLabelColor(Color.BLACK);
        mPieChart.setEntryLabelTextSize(12f);
    }

    /**
     * Posts the project id and the day shown in dateTv as form fields. Status 1 means success; any
     * other status, or a request failure, shows the returned text as a toast.
     */
    private void getTotalAttendanceNum(String alert) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("projectId", user.getProjectId());
        params.addBodyParameter("date", dateTv.getText().toString());
        Utils.requestData(alert, activity, "attendane/getTotalAttendanceNum", params, new Utils.ListenerJson() {
            @Override
            public void onSuccess(String json) {
                Result<TotalAttendanceNum> result = gson.fromJson(json, new TypeToken<Result<TotalAttendanceNum>>(){}.getType());
                if (result.getStatus() == 1) {
                    TotalAttendanceNum totalAttendanceNum = result.getValue();
                    processTotalAttendanceNum(totalAttendanceNum);
                } else {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(String json) {
                showToast(json);
            }
        });
    }

    /**
     * Expects a non-null value whenever status is 1, and writes both counts followed by the 人
     * suffix.
     */
    private void processTotalAttendanceNum(TotalAttendanceNum totalAttendanceNum){
        currentPeopleTv.setText(totalAttendanceNum.getLocale() + "人");
        highestPeopleTv.setText(totalAttendanceNum.getTotal() + "人");
    }

    private void getWorkTypeAttendanceNum(String alert) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("projectId", user.getProjectId());
        params.addBodyParameter("date", dateTv.getText().toString());
        Utils.requestData(alert, activity, "attendane/getWorkTypeAttendanceNum", params, new Utils.ListenerJson() {
            @Override
            public void onSuccess(String json) {
                ResultArray<WorkTypeAttendanceNum> resultArray = gson.fromJson(json, new TypeToken<ResultArray<WorkTypeAttendanceNum>>() {
                }.getType());
                if (resultArray.getStatus() == 1) {
                    List<WorkTypeAttendanceNum> workTypeAttendanceNumList = resultArray.getValue();
                    processWorkTypeAttendanceNum(workTypeAttendanceNumList);
                } else {
                    showToast(resultArray.getMsg());
                }
            }

            @Override
            public void onFailure(String json) {
                showToast(json);
            }
        });
    }

    private void processWorkTypeAttendanceNum(List<WorkTypeAttendanceNum> datas){

    }

    /**
     * Passes a null alert, while the total request sent alongside it passes the loading text.
     */
    private void getCompanyAttendanceNum(String alert) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("projectId", user.getProjectId());
        params.addBodyParameter("date", dateTv.getText().toString());
        Utils.requestData(alert, activity, "attendane/getCompanyAttendanceNum", params, new Utils.ListenerJson() {
            @Override
            public void onSuccess(String json) {
                ResultArray<CompanyAttendanceNum> resultArray = gson.fromJson(json, new TypeToken<ResultArray<CompanyAttendanceNum>>(){}.getType());
                if (resultArray.getStatus() == 1) {
                    // The adapter gets the list first. The field must be assigned before the
                    // message below is sent, because handleMsg builds the chart from the field and
                    // not from the message.
                    processCompanyAttendanceNum(resultArray.getValue());
                    companyAttendanceNumList =resultArray.getValue();
                    Message msg = handler.obtainMessage();
                    msg.what = 0;
                    msg.obj = resultArray.getValue();
                    msg.sendToTarget();
                } else {
                    showToast(resultArray.getMsg());
                }
            }

            @Override
            public void onFailure(String json) {
                showToast(json);
            }
        });
    }

    private void processCompanyAttendanceNum(List<CompanyAttendanceNum> datas){
        adapter.setDataList(datas);
    }

    /**
     * Builds the two-line hole text. For 100f the content is "100.0\n百分比" and the newline sits at
     * index 5, so the span enlarges "100.0" by 1.5 times and leaves the label line at normal size.
     */
    private SpannableString generateCenterSpannableText(float percent) {
        String content = percent + "\n百分比";
        SpannableString s = new SpannableString(content);
        s.setSpan(new RelativeSizeSpan(1.5f), 0, content.indexOf("\n"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return s;
    }

    /**
     * Turns each company into a slice valued by its count and labelled with its name, then styles
     * the set and hands it to the chart.
     */
    private void setChartDatas(List<CompanyAttendanceNum> datas) {
        entries = new ArrayList<>();
        // A null or empty list clears the chart, so no slices of an earlier date stay.
        if (datas != null && datas.size()>0) {
            for (int i = 0; i < datas.size(); i++) {
                CompanyAttendanceNum companyAttendanceNum = datas.get(i);
                PieEntry entry = new PieEntry(companyAttendanceNum.getNum(), companyAttendanceNum.getCompanyName());
                entries.add(entry);
            }

            PieDataSet dataSet = new PieDataSet(entries, "公司统计");

            dataSet.setSliceSpace(3f);
            dataSet.setSelectionShift(5f);

            // PieDataSet picks a color by slice index and wraps around when there are more slices
            // than colors.
            dataSet.setColors(getColors());

            dataSet.setValueLinePart1OffsetPercentage(80.f);
            dataSet.setValueLineColor(Color.WHITE);
            dataSet.setValueLinePart1Length(0.2f);
            dataSet.setValueLinePart2Length(0.4f);

            // Values are placed outside the slices, at the end of the value lines configured
            // above.
            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

            PieData data = new PieData(dataSet);
            data.setValueFormatter(new PercentFormatter());
            // Values are turned off here, but the loop below flips every set's flag, so the single
            // data set ends up drawing its values.
            data.setDrawValues(false);
            data.setValueTextSize(11f);
            data.setValueTextColor(Color.BLACK);
            mPieChart.setData(data);

            // Clears any highlight left over from the previous data, so no slice stays raised
            // after a reload.
            mPieChart.highlightValues(null);

            mPieChart.animateXY(1000, 1000);

            for (IDataSet<?> set : mPieChart.getData().getDataSets())
                set.setDrawValues(!set.isDrawValuesEnabled());
            mPieChart.invalidate();
        } else {
            mPieChart.clear();
        }
    }

    /**
     * Concatenates five built-in ColorTemplate palettes and then holo blue. This order fixes which
     * company gets which color, because slices take colors by position.
     */
    private List<Integer> getColors(){
        List<Integer> colors = new ArrayList<>();
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());
        return colors;
    }

    /**
     * dateTv must be filled before the first requests at the end, because both requests read the
     * day from it.
     */
    private void initTimePicker(){
        Date today = new Date();
        String now = getTime(today);
        dateTv.setText(now);
        String weekDay = getWeekDay(today);
        weekDayTv.setText(weekDay);
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(today);
        Calendar startCalendar = Calendar.getInstance();
        // Calendar months are zero-based, so 0 means January. The picker range runs from the start
        // of 1970 to the start of 2100.
        startCalendar.set(1970,0,1);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(2100,0,1);
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Both labels are updated before reloading, so the requests send the newly picked
                // day.
                dateTv.setText(getTime(date));
                weekDayTv.setText(getWeekDay(date));
                getTotalAttendanceNum("加载中…");
                getCompanyAttendanceNum(null);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLUE)
                .setTextColorOut(Color.GRAY)
                .setContentSize(16)
                .setDate(selectedDate)
                .setLineSpacingMultiplier(2)
                .setTextXOffset(-10,-10,-10,-10,-10,-10)
                .setRangDate(startCalendar,endCalendar)
                .setDecorView(null)
                .build();
        // First load, for today. Later loads come only from the picker callback.
        getTotalAttendanceNum("加载中…");
        getCompanyAttendanceNum(null);
    }

    private String getTime(Date date) {
        // yyyy-MM-dd is the text every request sends as the date, and the text a row tap passes on
        // as clockTime.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return format.format(date);//选择的时间转化为可显示的数据格式
    }

    private String getWeekDay(Date date){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a Monday gives 2 and maps to
        // 星期一. Exactly one branch below matches, so the null start value is always replaced.
        int wek = calendar.get(Calendar.DAY_OF_WEEK);
        String Week = null;


        if(wek==1){
            Week = "星期日";
        }
        if(wek==2){
            Week ="星期一";
        }
        if(wek==3){
            Week ="星期二";
        }
        if(wek==4){
            Week = "星期三";
        }
        if(wek==5){
            Week = "星期四";
        }
        if(wek==6){
            Week = "星期五";
        }
        if(wek==7){
            Week = "星期六";
        }
        return Week;
    }
}
