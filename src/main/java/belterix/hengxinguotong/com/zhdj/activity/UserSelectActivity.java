/*
 * Shows the users of the logged-in user's project and returns the tapped one to the caller.
 * onCreate creates the handler, loads the current user, sets up the list and spinner, and
 * schedules getUser 500 ms later. A response with status 1 replaces userList and sends message
 * 1000; handleMsg then hands the list to the adapter. Tapping a row marks it selected and finishes
 * with RESULT_OK and the chosen user in the "user" extra. Pull-to-refresh repeats the same delayed
 * load.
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

import java.util.ArrayList;
import java.util.List;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.adapter.RecyclerAdapter;
import belterix.hengxinguotong.com.zhdj.adapter.UserSelectAdapter;
import belterix.hengxinguotong.com.zhdj.bean.ResultArray;
import belterix.hengxinguotong.com.zhdj.bean.User;
import belterix.hengxinguotong.com.zhdj.util.UserUtil;
import belterix.hengxinguotong.com.zhdj.util.Utils;
import belterix.hengxinguotong.com.zhdj.widget.SpacesItemDecoration;

public class UserSelectActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RecyclerAdapter.ClickListener {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.add_tv)
    TextView addTv;
    @BindView(R.id.data_rv)
    RecyclerView dataRv;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * The logged-in user, whose project id scopes the user query.
     */
    private User mUser;
    private List<User> userList;
    private UserSelectAdapter adapter;
    /**
     * The last tapped user; stays null until a row is tapped.
     */
    private User user;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_list_select);
        ButterKnife.bind(this);
        handler = new MyHandler(this);
        mUser = UserUtil.getUser(this);
        initView();
        initData();
    }

    private void initView() {
        titleTv.setText(R.string.select_user);
        addTv.setText(R.string.submit);
        // The submit button is hidden because a row tap returns the choice directly.
        addTv.setVisibility(View.GONE);
        userList = new ArrayList<>();
        adapter = new UserSelectAdapter(this, userList);
        adapter.setClickListener(this);
        dataRv.setAdapter(adapter);
        dataRv.setItemAnimator(new DefaultItemAnimator());
        dataRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        dataRv.addItemDecoration(new SpacesItemDecoration(10));
        // Posted so the spinner is turned on after the layout is attached, to cover the first
        // load.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        refreshLayout.setOnRefreshListener(this);
    }

    private void initData() {
        // Waits 500 ms before loading and passes no alert text; the refresh spinner is the visible
        // progress cue.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getUser(null);
            }
        }, 500);
    }

    private void getUser(String alert) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("projectId", mUser.getProjectId());
        Utils.requestData(alert, activity, "user/getUserByProjectId",params , new Utils.ListenerJson() {
            @Override
            public void onSuccess(String json) {
                // The spinner is stopped on both success and failure, so it never stays on after a
                // response.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                ResultArray<User> resultArray = gson.fromJson(json, new TypeToken<ResultArray<User>>() {
                }.getType());
                if (resultArray.getStatus() == 1) {
                    // Replaces the list reference; the adapter receives the new list only when
                    // handleMsg runs.
                    userList = resultArray.getValue();
                    // handleMsg ignores the message's contents, so 1000 carries no meaning of its
                    // own.
                    handler.sendEmptyMessage(1000);
                } else {
                    showToast(resultArray.getMsg());
                }
            }

            @Override
            public void onFailure(String json) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                showToast(json);
            }
        });
    }

    @OnClick({R.id.return_back, R.id.add_tv})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_back:
                finish();
                break;
            case R.id.add_tv:
                if(user==null){
                    showToast(R.string.select_user);
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("user",user);
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleMsg(Message msg) {
        // Called after a successful load to refresh the rows with the latest userList.
        adapter.setDataList(userList);
    }

    @Override
    public void onClick(Object o) {
        user = (User) o;
        if (user != null) {
            for (User u : userList) {
                if (u.getId().equals(user.getId())) {
                    u.setSelected(true);
                } else {
                    u.setSelected(false);
                }
            }
            adapter.setDataList(userList);
            Intent intent = new Intent();
            intent.putExtra("user",user);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    public void onRefresh() {
        // Reuses initData, so a pull-to-refresh also waits 500 ms before querying.
        initData();
    }
}
