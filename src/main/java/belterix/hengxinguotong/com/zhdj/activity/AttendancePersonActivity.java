/*
 * Shows one person's attendance records for a date range. onCreate reads the person, the position
 * name and the start and end dates from the launching Intent, fills the header, and then posts
 * those values as a JSON body to the getPersonClockTime endpoint. The reply is parsed into a
 * ResultArray of AttendanceRecord. A status of 1 with a non-empty list hands the records to the
 * RecyclerView adapter, and any other outcome only shows a toast. Nothing is loaded when the
 * Intent carries no person.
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

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.adapter.AttendanceRecordAdapter;
import belterix.hengxinguotong.com.zhdj.bean.AttendanceRecord;
import belterix.hengxinguotong.com.zhdj.bean.Person;
import belterix.hengxinguotong.com.zhdj.bean.ResultArray;
import belterix.hengxinguotong.com.zhdj.util.Utils;
import belterix.hengxinguotong.com.zhdj.widget.CircleImageView;
import belterix.hengxinguotong.com.zhdj.widget.StatusBarCompat;

public class AttendancePersonActivity extends BaseActivity
        implements View.OnClickListener {

    @BindView(R.id.head_potrait_img)
    CircleImageView headPotraitImg;
    @BindView(R.id.person_name_tv)
    TextView personNameTv;
    @BindView(R.id.person_team_tv)
    TextView personTeamTv;
    @BindView(R.id.person_rv)
    RecyclerView personRv;

    /**
     * Serializable extra from the launching Intent; initView and the request both dereference it,
     * so they run only when it is non-null.
     */
    private Person person;
    /**
     * Shown as-is under the name; it is read from the extra whose key is spelled positinName.
     */
    private String positinName;
    /**
     * Both dates pass unchanged into the request body; a missing extra makes them null, and
     * org.json removes a key whose value is put as null.
     */
    private String startDate;
    private String endDate;
    /**
     * Starts as the empty list shared with the adapter; a successful reply replaces this reference
     * with the list from the response.
     */
    private List<AttendanceRecord> recordList;
    private AttendanceRecordAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_person);
        ButterKnife.bind(this);
        handler = new BaseActivity.MyHandler(this);

        Intent intent = getIntent();
        person = (Person) intent.getSerializableExtra("person");
        positinName = intent.getStringExtra("positinName");
        startDate = intent.getStringExtra("startDate");
        endDate = intent.getStringExtra("endDate");
        // Without a person, the views keep their layout defaults and no request is made, because
        // both steps call methods on person.
        if (person != null) {
            initView();
            getPersonClockTime("加载中…");
        }
    }

    private void initView() {
        StatusBarCompat.compat(this, getResources().getColor(R.color.c969090));

        // The default portrait shows while the image loads and also when the head path fails to
        // load.
        Glide.with(this).load(person.getHeadPath())
                .error(R.mipmap.def_head_portrait)
                .placeholder(R.mipmap.def_head_portrait)
                .into(headPotraitImg);
        personNameTv.setText(person.getName());
        personTeamTv.setText(positinName);
        recordList = new ArrayList<AttendanceRecord>();
        adapter = new AttendanceRecordAdapter(this, recordList);
        personRv.setAdapter(adapter);
        personRv.setItemAnimator(new DefaultItemAnimator());
        // A vertical list that is not reversed, so the records appear top to bottom in list order.
        personRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    @OnClick({R.id.return_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_back:
                finish();
                break;
        }
    }

    @Override
    protected void handleMsg(Message msg) {

    }

    /**
     * 获取个人出勤记录
     */
    private void getPersonClockTime(String alert) {
        JSONObject object = new JSONObject();
        try {
            // The body has three keys: personId, startDate and endDate.
            object.put("personId", person.getId());
            object.put("startDate", startDate);
            object.put("endDate", endDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.addHeader("Content-type", "application/json");
        try {
            // UTF-8 is always supported, so this catch is not expected to run; if it did, the
            // request would go out with no body.
            params.setBodyEntity(new StringEntity(object.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The alert text and the relative path go to Utils.requestData, and the callbacks below
        // receive either the raw reply text or a failure message.
        Utils.requestData(alert, activity, "attendanecRecord/getPersonClockTime",
                params, new Utils.ListenerJson() {
                    @Override
                    public void onSuccess(String result) {
                        ResultArray<AttendanceRecord> resultArray = gson.fromJson(result, new TypeToken<ResultArray<AttendanceRecord>>(){}.getType());
                        // Status 1 is the only value treated as success; any other status shows
                        // the server's msg field.
                        if (resultArray.getStatus() == 1) {
                            recordList = resultArray.getValue();
                            if (recordList != null && recordList.size() > 0) {
                                // A null or empty value keeps the adapter's current list and only
                                // shows the empty-attendance toast.
                                adapter.setDataList(recordList);
                            } else {
                                showToast(R.string.empty_attendance);
                            }
                        } else {
                            showToast(resultArray.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                        showToast(result);
                    }
                });
    }
}
