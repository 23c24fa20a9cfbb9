/*
 * Shows a searchable, paged list of documents for the current user's project. A filter bar sets
 * the month and document type. Data flows from getDocument's POST to "document/getDocumentApp",
 * through a handler message with what 1000, into process, which fills the adapter. The shared page
 * field decides three things: which page is requested, whether results replace or extend the list,
 * and which pull-to-refresh finish call is made. initData always restarts at page 1 after a 500 ms
 * delay, while loadMore keeps the page that onLoadMore computed.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.lidroid.xutils.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.adapter.DocumentAdapter;
import belterix.hengxinguotong.com.zhdj.adapter.RecyclerAdapter;
import belterix.hengxinguotong.com.zhdj.bean.Document;
import belterix.hengxinguotong.com.zhdj.bean.ResultArray;
import belterix.hengxinguotong.com.zhdj.bean.User;
import belterix.hengxinguotong.com.zhdj.util.Const;
import belterix.hengxinguotong.com.zhdj.util.UserUtil;
import belterix.hengxinguotong.com.zhdj.util.Utils;
import belterix.hengxinguotong.com.zhdj.widget.SpacesItemDecoration;

public class DocumentListActivity extends BaseActivity implements View.OnClickListener, RecyclerAdapter.ItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Adapter built once in initView; process later hands it each new list through setDataList.
     */
    private DocumentAdapter adapter;
    private RecyclerView dataRv;
    private TimePickerView startPv, endPv;
    private OptionsPickerView pvOptions;
    /**
     * Display names for the type picker; a name's index plus one becomes the type code sent to the
     * server.
     */
    private List<String> typeList;
    @BindView(R.id.add_tv)
    TextView addTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.start_date_label)
    TextView startDateLabel;
    @BindView(R.id.start_date_tv)
    TextView startDateTv;
    @BindView(R.id.end_date_label)
    TextView endDateLabel;
    @BindView(R.id.end_date_tv)
    TextView endDateTv;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.start_date_rl)
    RelativeLayout startDateRl;
    @BindView(R.id.end_date_rl)
    RelativeLayout endDateRl;
    @BindView(R.id.refresh_list)
    PullToRefreshLayout refreshList;

    /**
     * Currently shown documents; replaced by the first page's list and then extended in place by
     * later pages.
     */
    private List<Document> documentList;
    private User user;
    /**
     * Document type filter; -1 means no type has been picked, so getDocument leaves the "type" key
     * out of the request.
     */
    private int type = -1;
    /**
     * One-based page number for the next request; also read by process and the failure paths to
     * tell a refresh from a load-more.
     */
    private int page = 1;

    /**
     * 下拉刷新
     */
    private PullToRefreshLayout.OnPullListener pullListener = new PullToRefreshLayout.OnPullListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            page = 1;
            //刷新数据的方法
            initData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Derives the next page from how many rows are loaded. If ROW_NUM were 10 and 20
            // documents were shown, this gives 20 / 10 + 1 = 3. Pull-up is only enabled after a
            // full page, so the size is then a whole number of pages.
            page = documentList.size() / Const.ROW_NUM + 1;
            //加载更多数据的方法
            loadMore();
        }
    };

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case 1000:
                // The list sent by getDocument's success branch, which swaps a null value for an
                // empty list, so process never sees null.
                List<Document> datas = (List<Document>) msg.obj;
                process(datas);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_list_date_search);
        ButterKnife.bind(this);
        // The handler must exist before initData runs below, because initData and the network
        // callback both post through it.
        handler = new MyHandler(this);
        // The stored user supplies the projectId that every request sends.
        user = UserUtil.getUser(this);
        initView();
        initTimePicker();
        initType();
        initData();
    }

    private void initView() {
        addTv.setVisibility(View.GONE);
        String title = getIntent().getStringExtra("title");
        titleTv.setText(title);
        startDateLabel.setText(R.string.document_time);
        // The end-date row is hidden, so endPv cannot be opened from the screen, yet getDocument
        // still sends endDateTv's current text as endDate.
        endDateRl.setVisibility(View.GONE);

        // Load-more stays off until process receives a full first page.
        refreshList.setPullUpEnable(false);
        refreshList.setOnPullListener(pullListener);
        // The pull layout's content view is the RecyclerView; the cast relies on the layout file
        // placing one there.
        dataRv = (RecyclerView) refreshList.getPullableView();
        documentList = new ArrayList<>();
        adapter = new DocumentAdapter(activity, documentList);
        adapter.setItemClickListener(this);
        dataRv.setAdapter(adapter);
        dataRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        dataRv.setItemAnimator(new DefaultItemAnimator());
        dataRv.addItemDecoration(new SpacesItemDecoration(16));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the base class, so returning from the edit screen with request code 0
        // or 1 does not reload the list by itself.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    @OnClick({R.id.return_back, R.id.add_tv, R.id.search_bt, R.id.start_date_tv, R.id.end_date_tv, R.id.type_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_back:
                finish();
                break;

            case R.id.add_tv:
                Intent intent = new Intent();
                intent.setClass(activity, UpdateDocumentActivity.class);
                startActivityForResult(intent, 0);
                break;

            case R.id.start_date_tv:
                startPv.show();
                break;

            case R.id.end_date_tv:
                endPv.show();
                break;

            // Searching goes through initData, so changed filters always apply from page 1.
            case R.id.search_bt:
                initData();
                break;

            case R.id.type_tv:
                pvOptions.show();
                break;
        }
    }

    /**
     * 获取数据
     */
    private void initData() {
        // Resets page inside the delayed task, so a refresh or search always asks for page 1, even
        // if a load-more changed page in the meantime.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                getDocument("加载中…");
            }
        }, 500L);
    }


    private void loadMore() {
        // Unlike initData, this keeps the page set by onLoadMore.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getDocument("加载中…");
            }
        }, 500L);
    }

    private void getDocument(String alert) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("projectId", user.getProjectId());
            // Type is sent only after the user has picked one; the date fields are always sent,
            // even when their text is empty.
            if (type != -1) {
                jsonObject.put("type", type);
            }
            jsonObject.put("startDate", startDateTv.getText().toString());
            jsonObject.put("endDate", endDateTv.getText().toString());
            // rowNum and page go out as strings, not JSON numbers.
            jsonObject.put("rowNum", Const.ROW_NUM + "");
            jsonObject.put("page", "" + page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = new RequestParams();
        params.addHeader("Content-type", "application/json");
        try {
            // If UTF-8 encoding failed, the exception is only printed and the request is sent
            // without a JSON body.
            params.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Utils.requestData(null, activity, "document/getDocumentApp", params, new Utils.ListenerJson() {
            @Override
            public void onSuccess(String json) {
                ResultArray<Document> documentResult = gson.fromJson(json, new TypeToken<ResultArray<Document>>() {
                }.getType());
                // Status 1 means success. Any other status shows the server's message and ends
                // whichever gesture the current page implies: refresh for page 1, load-more
                // otherwise.
                if (documentResult.getStatus() == 1) {
                    List<Document> datas = documentResult.getValue();
                    if (datas == null) {
                        datas = new ArrayList<>();
                    }
                    // Posts the list to the handler rather than calling process directly, so the
                    // list and views are updated from handleMsg.
                    Message msg = handler.obtainMessage();
                    msg.what = 1000;
                    msg.obj = datas;
                    msg.sendToTarget();
                } else {
                    showToast(documentResult.getMsg());
                    if (page == 1) {
                        refreshList.refreshFinish(PullToRefreshLayout.FAIL);
                    } else {
                        refreshList.loadmoreFinish(PullToRefreshLayout.FAIL);
                    }
                }
            }

            @Override
            public void onFailure(String json) {
                // On a network failure, page chooses which spinner to stop, the same way as a
                // non-1 status.
                if (page == 1) {
                    refreshList.refreshFinish(PullToRefreshLayout.FAIL);
                } else {
                    refreshList.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
            }
        });
    }

    private void process(List<Document> datas) {
        // Page 1 replaces the list reference; later pages append to that same list, so a following
        // refresh discards the appended pages.
        if (page == 1) {
            refreshList.refreshFinish(PullToRefreshLayout.SUCCEED);
            documentList = datas;
        } else {
            refreshList.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            documentList.addAll(datas);
        }
        // A page with at least ROW_NUM rows suggests more may exist. If ROW_NUM were 10, 10 rows
        // enable pull-up and 7 rows disable it, which stops further onLoadMore calls.
        if (datas.size() >= Const.ROW_NUM) {
            refreshList.setPullUpEnable(true);
        } else {
            refreshList.setPullUpEnable(false);
        }
        adapter.setDataList(documentList);
    }


    /**
     * 初始化时间选择器
     */
    private void initTimePicker() {

        // Both pickers open on today's date, within the range from 1970-01-01 to 2100-01-01 set
        // below.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(new Date());

        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(1970, 0, 1);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(2100, 0, 1);

        //时间选择器
        startPv = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                startDateTv.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLUE)
                .setTextColorOut(Color.GRAY).setContentSize(16).setDate(selectedDate)
                .setLineSpacingMultiplier(2.0f).setTextXOffset(-10, -10, -10, -10, -10, -10)
                .setRangDate(startCalendar, endCalendar)
                .setDecorView(null)
                .build();


        //时间选择器
        endPv = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                endDateTv.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLUE)
                .setTextColorOut(Color.GRAY).setContentSize(16).setDate(selectedDate)
                .setLineSpacingMultiplier(2.0f).setTextXOffset(-5, -5, -5, -5, -5, -5)
                .setRangDate(startCalendar, endCalendar)
                .setDecorView(null)
                .build();
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // A new formatter on each call; months come out zero-padded, so March 2021 becomes
        // "2021-03".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }


    /**
     * 初始化选择器
     */
    private void initType() {
        // The order matters: contract is index 0 and becomes type 1, note is index 1 and becomes
        // type 2.
        typeList = new ArrayList<>();
        typeList.add(getResources().getString(R.string.contract));
        typeList.add(getResources().getString(R.string.note));

        pvOptions = new OptionsPickerView.Builder(activity,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // Converts the zero-based wheel index to the server's type code; a new
                        // choice takes effect only at the next search or refresh.
                        type = options1 + 1;
                        typeTv.setText(typeList.get(options1));
                    }
                })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("文档类型")
                .setSubCalSize(14)
                .setTitleSize(16)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLUE)
                .setCancelColor(Color.BLUE)
                .setTitleBgColor(0xFFF1F1F1)
                .setBgColor(0xFFFFFFFF)
                .setContentTextSize(14)
                .setSelectOptions(0)
                .setLineSpacingMultiplier(1.5f)
                .setOutSideCancelable(true)
                .build();
        // The picker has one level, so only options1 is used in the callback.
        pvOptions.setPicker(typeList);
    }

    @Override
    public void onItemClick(Object o) {
        // Items are passed as Object; the null check skips opening the edit screen when no
        // document is given.
        Document document = (Document) o;
        if (document != null) {
            Intent intent = new Intent();
            intent.setClass(activity, UpdateDocumentActivity.class);
            // The document goes to the edit screen as an extra under "document", with request code
            // 1, which differs from the add path's 0.
            intent.putExtra("document", document);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onRefresh() {
        // The swipe-refresh callback reuses initData, so it also starts again from page 1 after
        // 500 ms.
        initData();
    }
}
