/*
 * Shows a list of attendance records, fetched once when the screen opens. The launching Intent
 * supplies filter values (company, position, person name, date range and clock date). These are
 * copied into fields, packed into a JSON body and posted to the attendance-record endpoint. On
 * status 1 a non-empty list goes to the adapter together with the date range. Otherwise a toast
 * shows the server message, the empty-result notice or the failure text. The back button closes
 * the screen.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.adapter.AttendanceAdapter;
import belterix.hengxinguotong.com.zhdj.bean.Attendance;
import belterix.hengxinguotong.com.zhdj.bean.ResultArray;
import belterix.hengxinguotong.com.zhdj.util.Utils;
import belterix.hengxinguotong.com.zhdj.widget.SpacesItemDecoration;

public class AttendanceResultActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.add_tv)
    TextView addTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.data_rv)
    RecyclerView dataRv;

    private AttendanceAdapter adapter;
    /**
     * Starts empty so the adapter has a list before the request returns. A successful request
     * replaces this field with the server's list and hands that list to the adapter.
     */
    private List<Attendance> attendanceList;

    private Intent intent;

    /**
     * Filter values copied from the launching Intent, and any extra the caller leaves out stays
     * null. The statistics screen sets only companyId and clockTime.
     */
    private String companyId;
    private String positionId;
    private String name;
    private String startTime;
    private String endTime;
    private String clockTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_list_no_refresh);
        ButterKnife.bind(this);
        handler = new MyHandler(this);
        intent = getIntent();
        // initView must run before the request, because the success callback calls methods on the
        // adapter it creates.
        initView();
        companyId = intent.getStringExtra("companyId");
        positionId = intent.getStringExtra("positionId");
        name = intent.getStringExtra("name");
        startTime = intent.getStringExtra("startTime");
        endTime = intent.getStringExtra("endTime");
        clockTime = intent.getStringExtra("clockTime");
        // The request is sent last, after every field it puts into the body has been read from the
        // Intent.
        getOnWorkPerson("加载中…");
    }

    private void initView() {
        titleTv.setText(R.string.attendance_result);
        addTv.setVisibility(View.GONE);
        attendanceList = new ArrayList<>();
        adapter = new AttendanceAdapter(this, attendanceList);
        dataRv.setAdapter(adapter);
        dataRv.setItemAnimator(new DefaultItemAnimator());
        dataRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        dataRv.addItemDecoration(new SpacesItemDecoration(10));
    }

    @Override
    protected void handleMsg(Message msg) {

    }

    @Override
    @OnClick({R.id.return_back})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.return_back:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Sends the filters as a JSON body rather than form fields, which is why the Content-type
     * header and a UTF-8 StringEntity are set below.
     */
    private void getOnWorkPerson(String alert) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Android's org.json put removes the key when the value is null, so filters the caller
            // did not supply are left out of the body.
            jsonObject.put("companyId", companyId);
            jsonObject.put("positionId", positionId);
            jsonObject.put("personName", name);
            jsonObject.put("startDate", startTime);
            jsonObject.put("endDate", endTime);
            jsonObject.put("clockTime", clockTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.addHeader("Content-type","application/json");
        try {
            // Encoding as UTF-8 keeps non-ASCII values, such as Chinese person names, intact in
            // the body.
            params.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Utils.requestData(alert, activity, "attendanecRecord/getOnWorkPerson", params, new Utils.ListenerJson() {
            @Override
            public void onSuccess(String json) {
                ResultArray<Attendance> resultArray = gson.fromJson(json, new TypeToken<ResultArray<Attendance>>() {
                }.getType());
                // Status 1 marks success. Any other status shows the server's message as a toast.
                if (resultArray.getStatus() == 1) {
                    attendanceList = resultArray.getValue();
                    // A null or empty list leaves the adapter's previous contents in place and
                    // only shows the empty-result toast.
                    if (attendanceList != null && attendanceList.size()>0) {
                        adapter.setDataList(attendanceList);
                        // The adapter receives the same start and end dates that were sent as
                        // filters.
                        adapter.setStartDate(startTime);
                        adapter.setEndDate(endTime);
                    }else{
                        showToast(R.string.empty_attendance);
                    }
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
}
