/*
 * Lists the user's question-feedback records from the server, with pull-down refresh and
 * page-by-page pull-up loading. initData resets to page 1 and fetches after a short delay. A
 * successful reply is handed through the handler as message 1000 to process, which replaces or
 * extends the list and then decides whether pull-up stays enabled. Tapping a row's button or the
 * row itself opens UpdateQuestionFeedbackActivity, and a successful return from either reloads
 * from page 1. The page, status and isRead fields are state shared by the request and the pull
 * callbacks.
 */
package belterix.hengxinguotong.com.zhdj.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.activity.UpdateQuestionFeedbackActivity;
import belterix.hengxinguotong.com.zhdj.adapter.QuestionFeedbackAdapter;
import belterix.hengxinguotong.com.zhdj.adapter.RecyclerAdapter;
import belterix.hengxinguotong.com.zhdj.bean.QuestionFeedback;
import belterix.hengxinguotong.com.zhdj.bean.ResultArray;
import belterix.hengxinguotong.com.zhdj.bean.User;
import belterix.hengxinguotong.com.zhdj.util.Const;
import belterix.hengxinguotong.com.zhdj.util.UserUtil;
import belterix.hengxinguotong.com.zhdj.util.Utils;
import belterix.hengxinguotong.com.zhdj.widget.SpacesItemDecoration;

public class QuestionFeedbackListFragment extends BaseFragment implements RecyclerAdapter.ClickListener, RecyclerAdapter.ItemClickListener {

    /**
     * Log tag; its length is why getQuestionFeedback suppresses the LongLogTag lint check.
     */
    private static final String TAG = "QuestionFeedbackListFragment";
    /**
     * Argument key under which getInstance stores the isRead value.
     */
    private static final String STATUS = "status";
    private User user;
    @BindView(R.id.refresh_list)
    PullToRefreshLayout refreshList;
    Unbinder unbinder;

    private List<QuestionFeedback> questionFeedbackList;
    private QuestionFeedbackAdapter adapter;
    private RecyclerView dataRv;

    /**
     * Sent as the status parameter of every request; the shown code never changes it from 0.
     */
    private int status = 0;
    /**
     * Overwritten in onActivityCreated from the arguments, which default to 0 when absent.
     */
    private int isRead = 2;
    /**
     * Page number for the next request. It is 1 for a refresh and recomputed from the list size
     * for loading more; process and the error paths check it to choose which spinner to finish.
     */
    private int page = 1;

    /**
     * Stores isRead under STATUS so that onActivityCreated can read it back as the isRead request
     * parameter.
     */
    public static QuestionFeedbackListFragment getInstance(int isRead) {
        QuestionFeedbackListFragment fragment = new QuestionFeedbackListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(STATUS, isRead);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            // Message 1000 carries the list that getQuestionFeedback built on success.
            case 1000:
                List<QuestionFeedback> datas = (List<QuestionFeedback>) msg.obj;
                process(datas);
                break;
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_data_list_feedback, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The handler is created here and used by initData's delayed fetch, so initView and
        // initData must run after it.
        handler = new MyHandler(this);
        user = UserUtil.getUser(activity);

        isRead = getArguments().getInt(STATUS, 0);

        initView();
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from onClick (edit) and 2 from onItemClick (feedback); either one,
        // returned with RESULT_OK, reloads the first page.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            initData();
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            initData();
        }
    }

    private void initView() {
        // Pull-up loading starts off; process turns it on only after a full page arrives.
        refreshList.setPullUpEnable(false);
        refreshList.setOnPullListener(pullListener);

        dataRv = (RecyclerView) refreshList.getPullableView();

        questionFeedbackList = new ArrayList<>();

        adapter = new QuestionFeedbackAdapter(activity, questionFeedbackList);

        dataRv.setAdapter(adapter);
        dataRv.setItemAnimator(new DefaultItemAnimator());
        dataRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        dataRv.addItemDecoration(new SpacesItemDecoration(10));

        adapter.setClickListener(this);
        adapter.setItemClickListener(this);
    }

    /**
     * Resets to page 1 and fetches after 500 ms through the handler, so this needs
     * onActivityCreated to have run first.
     */
    public void initData() {
        page = 1;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getQuestionFeedback("加载中…");
            }
        }, 500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @SuppressLint("LongLogTag")
    private void getQuestionFeedback(String alert) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("projectId", user.getProjectId());
        params.addBodyParameter("userId", user.getId());
        // Paging is sent as rowNum (Const.ROW_NUM rows per page) plus the page number.
        params.addBodyParameter("status", status + "");
        params.addBodyParameter("isRead", isRead + "");
        params.addBodyParameter("rowNum", Const.ROW_NUM + "");
        Log.d(TAG, "page=" + page);
        params.addBodyParameter("page", page + "");

        // A null alert is passed here, so the alert text given to this method is not used in the
        // request.
        Utils.requestData(null, activity, "questionFeedback/getQuestionFeedback", params, new Utils.ListenerJson() {
            @Override
            public void onSuccess(String json) {
                ResultArray<QuestionFeedback> resultArray = gson.fromJson(json, new TypeToken<ResultArray<QuestionFeedback>>() {
                }.getType());
                if (resultArray.getStatus() == 1) {
                    List<QuestionFeedback> datas = resultArray.getValue();
                    // A missing value is treated as an empty page, so process can still read its
                    // size.
                    if (datas == null) {
                        datas = new ArrayList<>();
                    }
                    // The list goes through the handler as message 1000; handleMsg matches that
                    // code to call process.
                    Message msg = handler.obtainMessage();
                    msg.obj = datas;
                    msg.what = 1000;
                    msg.sendToTarget();
                } else {
                    showToast(resultArray.getMsg());

                    // On failure, only the spinner that matches the current page is finished:
                    // refresh for page 1, load-more otherwise.
                    if (page == 1) {
                        refreshList.refreshFinish(PullToRefreshLayout.FAIL);
                    } else {
                        refreshList.loadmoreFinish(PullToRefreshLayout.FAIL);
                    }
                }
            }

            @Override
            public void onFailure(String json) {
                if (page == 1) {
                    refreshList.refreshFinish(PullToRefreshLayout.FAIL);
                } else {
                    refreshList.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
            }
        });
    }

    /**
     * Page 1 replaces the list reference with the new batch; later pages append to it.
     */
    private void process(List<QuestionFeedback> datas) {
        if (page == 1) {
            refreshList.refreshFinish(PullToRefreshLayout.SUCCEED);
            questionFeedbackList = datas;
        } else {
            refreshList.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            questionFeedbackList.addAll(datas);
        }
        // A batch of at least ROW_NUM rows suggests more may follow, so pull-up is enabled; a
        // shorter or empty batch disables it.
        if (datas.size() >= Const.ROW_NUM) {
            refreshList.setPullUpEnable(true);
        } else {
            refreshList.setPullUpEnable(false);
        }
        // The adapter is given the list each time because page 1 replaces the list instead of
        // filling the old one.
        adapter.setDataList(questionFeedbackList);
    }

    private PullToRefreshLayout.OnPullListener pullListener = new PullToRefreshLayout.OnPullListener() {
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {

            page = 1;
            initData();
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {

            // Derives the next page from the rows already held. With a ROW_NUM of 10 and 20 rows
            // loaded, this requests page 3.
            page = questionFeedbackList.size() / Const.ROW_NUM + 1;
            getQuestionFeedback("加载中…");
        }
    };

    //修改
    @Override
    public void onClick(Object o) {
        // Opens the activity in edit mode (isModify true) with request code 1.
        QuestionFeedback questionFeedback = (QuestionFeedback) o;
        if (questionFeedback != null) {
            Intent intent = new Intent();
            intent.setClass(activity, UpdateQuestionFeedbackActivity.class);
            intent.putExtra("questionFeedback", questionFeedback);
            intent.putExtra("isModify", true);
            startActivityForResult(intent, 1);
        }
    }

    //反馈
    @Override
    public void onItemClick(Object o) {
        // Opens the same activity without the edit flag, using request code 2.
        QuestionFeedback questionFeedback = (QuestionFeedback) o;
        if (questionFeedback != null) {
            Intent intent = new Intent();
            intent.setClass(activity, UpdateQuestionFeedbackActivity.class);
            intent.putExtra("questionFeedback", questionFeedback);
            startActivityForResult(intent, 2);
        }
    }

}
