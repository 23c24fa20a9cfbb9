/*
 * Lets the user pick one partner company of the current project and returns its id and name to the
 * caller. onCreate sets up the list and starts the swipe spinner, and initData loads from
 * partner/getAllByProjectId after 500 ms. A successful reply replaces companyList, and a handler
 * message pushes it into the adapter. Tapping a row marks it as the only selected company, puts
 * companyId and companyName into the result with RESULT_OK and finishes at once.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.app.Activity;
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
import belterix.hengxinguotong.com.zhdj.adapter.CompanySelecteAdapter;
import belterix.hengxinguotong.com.zhdj.adapter.RecyclerAdapter;
import belterix.hengxinguotong.com.zhdj.bean.Company;
import belterix.hengxinguotong.com.zhdj.bean.ResultArray;
import belterix.hengxinguotong.com.zhdj.bean.User;
import belterix.hengxinguotong.com.zhdj.util.CommUtil;
import belterix.hengxinguotong.com.zhdj.util.UserUtil;
import belterix.hengxinguotong.com.zhdj.util.Utils;
import belterix.hengxinguotong.com.zhdj.widget.SpacesItemDecoration;

public class CompanySelectActivity extends BaseActivity implements View.OnClickListener, RecyclerAdapter.ClickListener,SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.add_tv)
    TextView addTv;
    @BindView(R.id.data_rv)
    RecyclerView dataRv;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private User user;
    private List<Company> companyList;
    private CompanySelecteAdapter adapter;
    /**
     * The last picked company, read by the add_tv submit branch; empty until a row is tapped.
     */
    private String companyId, companyName;

    /**
     * Any message, whatever its code, pushes the current companyList into the adapter;
     * selectAllByProjectId assigns the list before sending 1000.
     */
    @Override
    protected void handleMsg(Message msg) {
        adapter.setDataList(companyList);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_list_select);
        ButterKnife.bind(this);
        handler = new MyHandler(this);
        user = UserUtil.getUser(activity);
        initView();
        initData();
    }

    private void initView() {
        titleTv.setText(R.string.select_company);
        addTv.setText(R.string.submit);
        // The submit button is hidden, since a row tap already returns the choice; its click
        // branch in onClick is still bound.
        addTv.setVisibility(View.GONE);
        companyList = new ArrayList<Company>();
        adapter = new CompanySelecteAdapter(activity, companyList);
        dataRv.setAdapter(adapter);
        adapter.setClickListener(this);
        dataRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        dataRv.setItemAnimator(new DefaultItemAnimator());
        dataRv.addItemDecoration(new SpacesItemDecoration(10));
        // The spinner is switched on through post so that it is set after the layout is attached,
        // which makes it visible during the first load.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        refreshLayout.setOnRefreshListener(this);
    }

    private void initData() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                selectAllByProjectId("加载中…");
            }
        }, 500);
    }

    /**
     * Sends only the project id; the reply holds the whole list, so there is no paging here.
     */
    private void selectAllByProjectId(String alert) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("projectId", user.getProjectId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.addHeader("Content-type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Utils.requestData(alert, activity, "partner/getAllByProjectId", params, new Utils.ListenerJson() {
            @Override
            public void onSuccess(String json) {
                // Both callbacks stop the spinner first, so a pull-to-refresh ends even on error.
                if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                ResultArray<Company> companyResult = gson.fromJson(json, new TypeToken<ResultArray<Company>>() {}.getType());
                if (companyResult.getStatus() == 1) {
                    companyList = companyResult.getValue();
                    handler.sendEmptyMessage(1000);
                } else {
                    showToast(companyResult.getMsg());
                }
            }
            @Override
            public void onFailure(String json) {
                if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                showToast(json);
            }
        });
    }

    @Override
    @OnClick({R.id.return_back, R.id.add_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_back:
                finish();
                break;
            case R.id.add_tv:
                // With no row tapped there is nothing to return, so a toast asks for a choice and
                // the screen stays open.
                if (CommUtil.isEmpty(companyId)) {
                    showToast(R.string.select_company);
                    break;
                }
                Intent intent = new Intent();
                intent.putExtra("companyId", companyId);
                intent.putExtra("companyName", companyName);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onClick(Object o) {
        Company company = (Company) o;
        if (company != null) {
            // Selection is matched by id, so every other entry is cleared and at most one stays
            // selected.
            for (Company c : companyList) {
                if (c.getId().equals(company.getId())) c.setSelected(true);
                else c.setSelected(false);
            }
            adapter.setDataList(companyList);
            companyId = company.getId();
            companyName = company.getName();
            // The result reuses the launching intent, so any extras it already carried are
            // returned along with companyId and companyName.
            Intent intent = getIntent();
            intent.putExtra("companyId", companyId);
            intent.putExtra("companyName", companyName);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onRefresh() {
        initData();
    }
}
