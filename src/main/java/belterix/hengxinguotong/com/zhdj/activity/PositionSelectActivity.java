/*
 * Lets the user pick one position from the company given in the "companyId" extra and hands it
 * back to the caller. onCreate binds the views, builds the list, shows the refresh spinner and
 * schedules a load 500 ms later. The load posts the company id as JSON; on success it replaces
 * positionList and messages the handler, whose handleMsg pushes the list into the adapter. Tapping
 * a row marks the rows with that id as selected, writes the id and name into the launching Intent,
 * sets RESULT_OK and finishes. A pull-down refresh repeats the delayed load.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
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
import belterix.hengxinguotong.com.zhdj.adapter.PositionSelecteAdapter;
import belterix.hengxinguotong.com.zhdj.adapter.RecyclerAdapter;
import belterix.hengxinguotong.com.zhdj.bean.Position;
import belterix.hengxinguotong.com.zhdj.bean.ResultArray;
import belterix.hengxinguotong.com.zhdj.util.CommUtil;
import belterix.hengxinguotong.com.zhdj.util.Utils;
import belterix.hengxinguotong.com.zhdj.widget.SpacesItemDecoration;

/**
 * 功能：选择职位
 */

public class PositionSelectActivity extends BaseActivity implements View.OnClickListener,RecyclerAdapter.ClickListener,SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.add_tv)
    TextView addTv;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.data_rv)
    RecyclerView dataRv;

    /**
     * Built over the first, empty positionList; it sees each newly loaded list only through
     * setDataList.
     */
    private PositionSelecteAdapter adapter;
    /**
     * Each successful load replaces this list outright rather than filling it in place.
     */
    private List<Position> positionList;


    /**
     * Set only by a row tap; the add_tv branch refuses to return a result while this is empty.
     */
    private String positionId;
    private String positionName;
    private String companyId;
    /**
     * The Intent that launched this screen; a row tap writes the chosen position into it and
     * returns it through setResult.
     */
    private Intent intent;

    /**
     * Any message redraws from positionList. The only one sent here is 1000, after a load with
     * status 1.
     */
    @Override
    protected void handleMsg(Message msg) {
        adapter.setDataList(positionList);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_list_select);
        ButterKnife.bind(this);
        // The handler must exist before initData runs, because initData posts onto it.
        handler = new MyHandler(this);
        intent = getIntent();
        companyId = intent.getStringExtra("companyId");
        initView();
        initData();
    }

    private void initView(){
        titleTv.setText(R.string.select_position);
        addTv.setText(R.string.submit);
        // With the submit button hidden, a selection normally completes through a row tap rather
        // than through onClick's add_tv branch.
        addTv.setVisibility(View.GONE);

        positionList = new ArrayList<Position>();
        adapter = new PositionSelecteAdapter(activity,positionList);
        dataRv.setAdapter(adapter);
        adapter.setClickListener(this);
        dataRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL,false));
        dataRv.setItemAnimator(new DefaultItemAnimator());
        dataRv.addItemDecoration(new SpacesItemDecoration(10));
        // Posted to the view's queue so it runs once the layout is attached. Both request
        // callbacks clear the spinner again.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        refreshLayout.setOnRefreshListener(this);
    }

    private void initData(){
        // Runs the load 500 ms later on the handler. onRefresh also calls this, so each pull
        // schedules a fresh load.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                selectAllByCompanyId(null);
            }
        },500);
    }

    /**
     * 获取公司下的职位
     * @param msg
     */
    private void selectAllByCompanyId(String msg){
        // The body is {"companyId": companyId}, sent as UTF-8 JSON to
        // position/selectAllByCompanyId.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("companyId",companyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.addHeader("Content-type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(jsonObject.toString(),"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Utils.requestData(msg, activity, "position/selectAllByCompanyId", params, new Utils.ListenerJson() {
            @Override
            public void onSuccess(String json) {
                // The spinner is stopped before parsing, so it also stops when the status is not
                // 1.
                if (refreshLayout.isRefreshing()){
                    refreshLayout.setRefreshing(false);
                }
                ResultArray<Position> positionResult = gson.fromJson(json,new TypeToken<ResultArray<Position>>(){}.getType());
                // Status 1 means success. Any other status shows the server's msg and leaves the
                // current list as it was.
                if (positionResult.getStatus() == 1){
                    positionList = positionResult.getValue();
                    handler.sendEmptyMessage(1000);
                }else {
                    showToast(positionResult.getMsg());
                }
            }

            @Override
            public void onFailure(String json) {
                if (refreshLayout.isRefreshing()){
                    refreshLayout.setRefreshing(false);
                }
                showToast(json);
            }
        });
    }

    @OnClick({R.id.return_back,R.id.add_tv})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.return_back:
                finish();
                break;
            case R.id.add_tv:
                // Without a selection this only shows a toast and stays open.
                if (CommUtil.isEmpty(positionId)){
                    showToast(R.string.select_position);
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("positionId",positionId);
                    intent.putExtra("positionName",positionName);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onClick(Object item) {
        // The item is cast to Position, and a null item is ignored.
        Position position = (Position) item;
        if (position != null){
            // Selection is by id. Tapping id "7" in a list of ids 3, 7, 9 leaves only the row with
            // 7 selected, and the others are cleared.
            for (Position p : positionList){
                if (p.getId().equals(position.getId())){
                    p.setSelected(true);
                }else {
                    p.setSelected(false);
                }
            }
            adapter.setDataList(positionList);
            positionId = position.getId();
            positionName = position.getName();
            // Unlike the add_tv branch, which builds a new Intent, this reuses the launching
            // Intent. In both cases the caller reads positionId and positionName.
            intent.putExtra("positionId",positionId);
            intent.putExtra("positionName",positionName);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onRefresh() {
        // Uses the same 500 ms delayed load as the first open.
        initData();
    }
}
