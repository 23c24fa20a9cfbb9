/*
 * Lets the user build an attendance search from a company, an optional position, a name, and a
 * start and end time, then opens AttendanceResultActivity with these values as extras. On create
 * it loads the partner companies for the user's project, preselects the first one, and fills both
 * time fields with today's full-day range. Company and position are each picked in a separate
 * activity through startActivityForResult with request codes 0 and 1, and their results come back
 * through onActivityResult. A position can only be picked once a company id is set, and choosing a
 * different company clears the position.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.bean.Company;
import belterix.hengxinguotong.com.zhdj.bean.ResultArray;
import belterix.hengxinguotong.com.zhdj.bean.User;
import belterix.hengxinguotong.com.zhdj.util.CommUtil;
import belterix.hengxinguotong.com.zhdj.util.UserUtil;
import belterix.hengxinguotong.com.zhdj.util.Utils;

/**
 * 出勤记录搜索
 */

public class AttendanceRecordActivity extends BaseActivity
        implements View.OnClickListener {

    @BindView(R.id.company_tv)
    TextView companyTv;
    @BindView(R.id.position_tv)
    TextView positionTv;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.start_date_tv)
    TextView startDateTv;
    @BindView(R.id.end_date_tv)
    TextView endDateTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.add_tv)
    TextView addTv;
    @BindView(R.id.search_bt)
    TextView searchBt;

    /**
     * Read from UserUtil in onCreate; its project id keys the company request.
     */
    private User user;
    /**
     * Set by the first company in the project reply or by the company picker; while it is empty,
     * both search and position picking are blocked.
     */
    private String companyId;
    /**
     * Stays null until a position is picked and is reset when the company changes; a search can
     * run without it.
     */
    private String positionId;
    private String name;
    /**
     * Copied from the date text views by checkContent just before the search starts.
     */
    private String startTime;
    private String endTime;

    private TimePickerView startPvTime;
    private TimePickerView endPvTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_record);
        ButterKnife.bind(this);
        handler = new BaseActivity.MyHandler(this);
        user = UserUtil.getUser(this);
        // user must already be set, because the request reads its project id.
        selectAllByProjectId("加载中…");

        initTimePicker();
        initView();
    }

    private void initView() {
        String title = getIntent().getStringExtra("title");
        titleTv.setText(title);
        addTv.setVisibility(View.GONE);
    }

    @Override
    protected void handleMsg(Message msg) {

    }

    /**
     * 通过项目ID获取合作方列表
     */
    private void selectAllByProjectId(String alert) {
        JSONObject object = new JSONObject();
        try {
            // Only the project id is sent.
            object.put("projectId", user.getProjectId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.addHeader("Content-type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(object.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Utils.requestData(alert, activity, "partner/getAllByProjectId",
                params, new Utils.ListenerJson() {
                    @Override
                    public void onSuccess(String result) {
                        ResultArray<Company> resultList = gson.fromJson(result, new TypeToken<ResultArray<Company>>(){}.getType());
                        if (resultList.getStatus() == 1) {
                            List<Company> companyList = resultList.getValue();
                            // The first company returned is preselected, so the user can search
                            // without opening the picker; an empty list leaves companyId unset and
                            // shows a warning.
                            if (companyList != null && companyList.size() > 0) {
                                Company entity = companyList.get(0);
                                companyId = entity.getId();
                                companyTv.setText(entity.getName());
                            } else {
                                showToast(R.string.empty_company);
                            }
                        } else {
                            showToast(resultList.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                        showToast(result);
                    }
                });
    }

    @OnClick({2131492954, 2131492960, 2131492961, 2131492962, 2131492964, 2131492965, 2131492966})
    @Override
    public void onClick(View v) {
        // One Intent serves the branches that start another activity; the other branches never use
        // it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.return_back:
                finish();
                break;
            case R.id.company_tv:
                intent.setClass(this, CompanySelectActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.position_tv:
                // Position choices depend on the company, so the picker receives companyId and
                // does not open until one is set.
                if (CommUtil.isEmpty(companyId)) {
                    showToast(R.string.company_warning);
                } else {
                    intent.setClass(this, PositionSelectActivity.class);
                    intent.putExtra("companyId", companyId);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.start_date_tv:
                startPvTime.show();
                break;
            case R.id.end_date_tv:
                endPvTime.show();
                break;
            case R.id.search_bt:
                // checkContent shows its own warning and stores startTime and endTime, so those
                // fields hold current values only after it returns true.
                if (!checkContent()) {
                    break;
                }
                intent.setClass(this, AttendanceResultActivity.class);
                intent.putExtra("companyId", companyId);
                intent.putExtra("positionId", positionId);
                // The name is read at search time and may be empty; it is not checked.
                name = nameEt.getEditableText().toString();
                intent.putExtra("name", name);
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without returning data leaves every selection as it was.
        if (data != null) {
            if (requestCode == 0 && resultCode == RESULT_OK) {
                // A position belongs to one company: another company clears the position picked before.
                if (!TextUtils.equals(companyId, data.getStringExtra("companyId"))) {
                    positionId = null;
                    positionTv.setText("");
                }
                // Example: with company 5 selected and position 9 picked, returning company 7
                // clears position 9 and the position text, while returning 5 again keeps position
                // 9.
                companyId = data.getStringExtra("companyId");
                String companyName = data.getStringExtra("companyName");
                companyTv.setText(companyName);
            } else if (requestCode == 1 && resultCode == RESULT_OK) {
                positionId = data.getStringExtra("positionId");
                String positionName = data.getStringExtra("positionName");
                positionTv.setText(positionName);
            }
        }
    }

    private void initTimePicker() {//初始化选择控件
        //可根据不同的系统语言选择不同的Locale.CHINA:中文
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = new Date();
        String str = sdf.format(date);
        // The default range covers all of today, from midnight to one second before the next
        // midnight, so a search works without touching the pickers.
        startDateTv.setText(str + " 00:00:00");
        endDateTv.setText(str + " 23:59:59");

        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        // Both pickers open on the current moment.
        selectedDate.setTime(new Date());

        Calendar startDate = Calendar.getInstance();
        // Calendar months start at 0, so 0 means January; only year, month and day are set, so the
        // time of day stays at the current time.
        startDate.set(1970, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 0, 1);
        //时间选择器
        startPvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picked time replaces the start text in the yyyy-MM-dd HH:mm:ss form that
                // checkContent later reads; the type flags show year to minute and hide seconds.
                startDateTv.setText(getTime(date));
            }
        })

                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLUE) //设置选中项文字颜色
                .setTextColorOut(Color.GRAY) //设置没有被选中项文字的颜色
                .setContentSize(16)
                .setDate(selectedDate) // 如果不设置的话，默认是系统时间
                .setLineSpacingMultiplier(2f)
                .setTextXOffset(-10, -10, -10, -10, -10, -10)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setDecorView(null)//非dialog模式下,设置ViewGroup, pickerView将会添加到这个ViewGroup中
                .build();

        //时间选择器
        endPvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Writes the end field; otherwise the two pickers differ only in their text
                // offsets.
                endDateTv.setText(getTime(date));
            }
        })

                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLUE) //设置选中项文字颜色
                .setTextColorOut(Color.GRAY) //设置没有被选中项文字的颜色
                .setContentSize(16)
                .setDate(selectedDate) // 如果不设置的话，默认是系统时间
                .setLineSpacingMultiplier(2f)
                .setTextXOffset(-5, -5, -5, -5, -5, -5)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setDecorView(null)//非dialog模式下,设置ViewGroup, pickerView将会添加到这个ViewGroup中
                .build();
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // Uses the same yyyy-MM-dd HH:mm:ss shape as the defaults set in initTimePicker, so text
        // from either source reads alike in the search.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    private boolean checkContent() {
        // Checks run in the order company, start, end, and the first failure shows its warning and
        // stops; position and name are optional.
        if (CommUtil.isEmpty(companyId)) {
            showToast(R.string.company_warning);
            return false;
        }
        startTime = startDateTv.getText().toString();
        if (CommUtil.isEmpty(startTime)) {
            showToast(R.string.start_time_warning);
            return false;
        }
        endTime = endDateTv.getText().toString();
        if (CommUtil.isEmpty(endTime)) {
            showToast(R.string.end_time_warning);
            return false;
        }
        return true;
    }
}
