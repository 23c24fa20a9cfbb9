/*
 * Shows a searchable, paged list of persons for the current user's project, filtered by typed name
 * and by a company chosen in another screen. Every load goes through initData, which posts
 * getPerson to the handler after a 500 ms delay. getPerson posts a JSON filter to the server and
 * passes a successful list back as message 1000 to handleMsg, which calls process to replace or
 * extend the list. The shared page field decides which page is requested and whether the result
 * replaces the list or is appended. The add, edit and view screens and the company picker are
 * opened for a result, and a successful return reloads from page 1.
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
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.lidroid.xutils.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.adapter.PersonAdapter;
import belterix.hengxinguotong.com.zhdj.adapter.RecyclerAdapter;
import belterix.hengxinguotong.com.zhdj.bean.Person;
import belterix.hengxinguotong.com.zhdj.bean.ResultArray;
import belterix.hengxinguotong.com.zhdj.bean.User;
import belterix.hengxinguotong.com.zhdj.util.Const;
import belterix.hengxinguotong.com.zhdj.util.CommUtil;
import belterix.hengxinguotong.com.zhdj.util.UserUtil;
import belterix.hengxinguotong.com.zhdj.util.Utils;
import belterix.hengxinguotong.com.zhdj.widget.SpacesItemDecoration;

public class PersonListActivity extends BaseActivity implements View.OnClickListener, RecyclerAdapter.ClickListener,
        RecyclerAdapter.ItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.name_label)
    TextView nameLabel;
    @BindView(R.id.search_bt)
    TextView searchBt;
    @BindView(R.id.add_tv)
    TextView addTv;
    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.type_label)
    TextView typeLabel;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.refresh_list)
    PullToRefreshLayout refreshList;
    /**
     * Taken from refreshList in initView rather than bound, so the layout's pullable view must be
     * a RecyclerView.
     */
    private RecyclerView dataRv;
    /**
     * Backing list for the adapter; a first-page response replaces it entirely, while later pages
     * are appended to it.
     */
    private List<Person> personList;
    private PersonAdapter adapter;
    /**
     * Null until a company is picked under request code 3; while empty, no companyId is sent and
     * the list is not filtered by company.
     */
    private String companyId;
    private String companyName;

    private User user;

    /**
     * 1-based page number sent in the request; process and the failure branches read it to tell a
     * refresh (1) from a load-more (anything higher).
     */
    private int page=1;


    @Override
    protected void handleMsg(Message msg) {
        // Only what 1000 is handled; its list comes from getPerson's success branch, which has
        // already replaced a null value with an empty list.
        switch (msg.what) {
            case 1000: {
                List<Person> datas = (List<Person>) msg.obj;
                process(datas);
                break;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_list_search);
        // Views must be bound before initView uses them, the handler must exist before initData
        // posts to it, and the user must be loaded before getPerson reads its project id.
        ButterKnife.bind(this);
        handler = new MyHandler(this);
        user = UserUtil.getUser(activity);
        initView();
        initData();
    }


    private void initView() {
        if (hasAdd())
            addTv.setVisibility(View.VISIBLE);
        else addTv.setVisibility(View.GONE);
        String title = getIntent().getStringExtra("title");
        titleTv.setText(title);
        typeLabel.setText(R.string.company);
        nameLabel.setText(R.string.realname);
        // Pull-up stays off until process receives a full page, so load-more cannot fire on an
        // empty list.
        refreshList.setPullUpEnable(false);
        refreshList.setOnPullListener(pullListener);
        dataRv = (RecyclerView) refreshList.getPullableView();
        personList = new ArrayList<>();

        adapter = new PersonAdapter(activity, personList);
        adapter.setHasEdit(hasEdit());
        dataRv.setAdapter(adapter);
        adapter.setClickListener(this);
        adapter.setItemClickListener(this);
        dataRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        dataRv.setItemAnimator(new DefaultItemAnimator());
        dataRv.addItemDecoration(new SpacesItemDecoration(16));
    }

    private PullToRefreshLayout.OnPullListener pullListener = new PullToRefreshLayout.OnPullListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            page = 1;
            initData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Derives the next page from the rows already loaded, e.g. with a page size of 10 and
            // 20 rows shown, 20 / 10 + 1 requests page 3.
            page = personList.size() / Const.ROW_NUM + 1;
            initData();
        }
    };


    @Override
    @OnClick({R.id.return_back, R.id.add_tv, R.id.search_bt, R.id.type_tv})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.return_back:
                finish();
                break;
            case R.id.add_tv:
                intent.setClass(activity, UpdatePersonActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.search_bt:
                // A new search starts from the first page so its results replace the list.
                page = 1;
                initData();
                break;
            case R.id.type_tv:
                intent.setClass(activity, CompanySelectActivity.class);
                startActivityForResult(intent, 3);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reset before the branches so the reload any of them triggers asks for the first page.
        page = 1;
        if (requestCode == 0 && resultCode == RESULT_OK) {
            initData();
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            initData();
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            initData();
        } else if (requestCode == 3 && resultCode == RESULT_OK && data != null) {
            companyId = data.getStringExtra("companyId");
            companyName = data.getStringExtra("companyName");
            typeTv.setText(companyName);
            initData();
        }
    }

    private void initData() {
        // The fetch runs 500 ms later on the handler; each call posts its own runnable, so rapid
        // calls each send a request.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getPerson(null);
            }
        }, 500);
    }


    /**
     * Sends the filter as a JSON body.
     */
    private void getPerson(String alert) {
        // A JSONException is only printed, so the request is still sent with whatever fields were
        // put before it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("projectId", user.getProjectId());
            jsonObject.put("name", nameTv.getEditableText().toString());
            if (!CommUtil.isEmpty(companyId)) {
                jsonObject.put("companyId", companyId);
            }
            jsonObject.put("page", page);
            jsonObject.put("rowNum", Const.ROW_NUM);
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
        Utils.requestData(alert, activity, "person/getPersonApp", params, new Utils.ListenerJson() {
            @Override
            public void onSuccess(String json) {
                ResultArray<Person> personResult = gson.fromJson(json, new TypeToken<ResultArray<Person>>() {
                }.getType());
                // Status 1 is success. Any other status shows the server message and closes the
                // pull indicator with FAIL.
                if (personResult.getStatus() == 1) {
                    List<Person> datas = personResult.getValue();
                    // A missing value counts as an empty page, so process never sees null and a
                    // first-page response without a value empties the list.
                    if (datas == null) datas = new ArrayList<>();
                    Message msg = handler.obtainMessage();
                    msg.what = 1000;
                    msg.obj = datas;
                    msg.sendToTarget();
                } else {
                    showToast(personResult.getMsg());
                    // The current page picks which indicator to close: the refresh one for page 1,
                    // the load-more one otherwise.
                    if (page == 1) {
                        refreshList.refreshFinish(PullToRefreshLayout.FAIL);
                    } else {
                        refreshList.loadmoreFinish(PullToRefreshLayout.FAIL);
                    }
                }
            }

            @Override
            public void onFailure(String json) {
                // A failed request closes the same indicator as a server error, but without a
                // toast.
                if (page == 1) {
                    refreshList.refreshFinish(PullToRefreshLayout.FAIL);
                } else {
                    refreshList.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
            }
        });
    }

    private void process(List<Person> datas) {
        if (page == 1) {
            refreshList.refreshFinish(PullToRefreshLayout.SUCCEED);
            personList = datas;
        } else {
            refreshList.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            personList.addAll(datas);
        }
        // A full batch means another page may exist, so pull-up is enabled; with a page size of
        // 10, a batch of 10 enables it and a batch of 7 disables it.
        if (datas.size() >= Const.ROW_NUM) {
            refreshList.setPullUpEnable(true);
        } else {
            refreshList.setPullUpEnable(false);
        }
        // Needed because page 1 points personList at the response list, which the adapter does not
        // hold yet.
        adapter.setDataList(personList);
    }


    @Override
    public void onClick(Object o) {
        Person person = (Person) o;
        if (person != null) {
            Intent intent = new Intent();
            intent.setClass(activity, UpdatePersonActivity.class);
            intent.putExtra("isModify", true);
            intent.putExtra("person", person);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void onItemClick(Object o) {
        Person person = (Person) o;
        if (person != null) {
            Intent intent = new Intent();
            intent.setClass(activity, UpdatePersonActivity.class);
            intent.putExtra("isModify", false);
            intent.putExtra("person", person);
            startActivityForResult(intent, 2);
        }
    }
}
