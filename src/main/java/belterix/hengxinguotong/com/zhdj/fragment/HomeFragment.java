/*
 * Builds a home screen with a four-column menu grid, a two-line notice strip, fixed gauge values
 * and a scroll-linked header tint. onActivityCreated creates the handler, reads the stored user,
 * sets up the views, then runs initData, which fires the menu and notice requests side by side. A
 * successful menu answer replaces menuList and sends message 1000; handleMsg maps that to process,
 * which shows the menus and only then asks for a count to write into one menu entry. user and
 * menuList are shared by these callbacks, so the count request relies on the menu request having
 * run first. Pulling down repeats initData, and any launched screen returning RESULT_OK reloads
 * the user, project title, count and notices.
 */
package belterix.hengxinguotong.com.zhdj.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.activity.MenuActivity;
import belterix.hengxinguotong.com.zhdj.activity.NoticeListActivity;
import belterix.hengxinguotong.com.zhdj.activity.ProjectListActivity;
import belterix.hengxinguotong.com.zhdj.adapter.HomeMenuAdapter;
import belterix.hengxinguotong.com.zhdj.adapter.RecyclerAdapter;
import belterix.hengxinguotong.com.zhdj.bean.JumpBean;
import belterix.hengxinguotong.com.zhdj.bean.Menu;
import belterix.hengxinguotong.com.zhdj.bean.Notice;
import belterix.hengxinguotong.com.zhdj.bean.ResultArray;
import belterix.hengxinguotong.com.zhdj.bean.User;
import belterix.hengxinguotong.com.zhdj.util.ActivityJumper;
import belterix.hengxinguotong.com.zhdj.util.Const;
import belterix.hengxinguotong.com.zhdj.util.UserUtil;
import belterix.hengxinguotong.com.zhdj.util.Utils;
import belterix.hengxinguotong.com.zhdj.widget.CircleView;
import belterix.hengxinguotong.com.zhdj.widget.GradationScrollView;
import belterix.hengxinguotong.com.zhdj.widget.SpacesItemDecoration;
import belterix.hengxinguotong.com.zhdj.widget.StatusBarCompat;
import belterix.hengxinguotong.com.zhdj.widget.TopScrollView;

/**
 * Takes two kinds of clicks: onClick(Object) receives grid items from the adapter, and
 * onClick(View) receives the project title and notice row.
 */
public class HomeFragment extends BaseFragment implements RecyclerAdapter.ClickListener, View.OnClickListener {

    /**
     * Filled by ButterKnife in onCreateView and cleared by unbind in onDestroyView, so these are
     * non-null only between those two calls.
     */
    @BindView(R.id.refresh_list)                PullToRefreshLayout refreshList;
    @BindView(R.id.mTopScrollView)              TopScrollView mTopScrollView;
    @BindView(R.id.project_tv)                  TextView projectTv;
    @BindView(R.id.home_menu_rv)                RecyclerView homeMenuRv;
    @BindView(R.id.home_banner)                 FrameLayout homeBanner;
    @BindView(R.id.home_power)                  CircleView homePower;
    @BindView(R.id.home_income)                 CircleView homeIncome;
    @BindView(R.id.home_reduce)                 CircleView homeReduce;
    @BindView(R.id.top_notice_tv)               TextView topNoticeTv;
    @BindView(R.id.bottom_notice_tv)            TextView bottomNoticeTv;

    Unbinder unbinder;
    private User user;
    /**
     * Replaced wholesale by each successful menu answer; the adapter sees a new list only through
     * setDataList, and the count callback edits entries in place.
     */
    private List<Menu> menuList;
    private List<Notice> noticeList;
    private HomeMenuAdapter adapter;

    @Override
    protected void handleMsg(Message msg) {
        // Only 1000 is acted on; queryMenuList's success path sends it after storing the new menu
        // list.
        switch (msg.what) {
            case 1000:
                process();
                break;
            default:
                break;
        }
    }

    /**
     * The index goes into the arguments under "index"; nothing in this class reads it back.
     */
    public static HomeFragment getInstance(int index) {
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container,false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must exist before initData runs, because the menu callback sends message 1000 through
        // it.
        handler = new MyHandler(this);

        // Set before initData because getAssignorTotal and queryList read the user's id and
        // project id.
        user = UserUtil.getUser(activity);

        initView();
        initData();
    }

    private void initView() {
        initMenu();
        initProject();
        initChart();

        homeBanner.setBackgroundResource(R.mipmap.banner);
        StatusBarCompat.compat(activity, getResources().getColor(R.color.c022992));

        mTopScrollView.setScrollViewListener(scrollListener);

        // Only pull-down refresh is used, which matches the empty onLoadMore.
        refreshList.setPullUpEnable(false);
        refreshList.setOnPullListener(pullListener);
        refreshList.setOnRefreshProcessListener(pullProcessListener);
    }

    private void initMenu() {
        menuList = new ArrayList<>();
        adapter = new HomeMenuAdapter(activity, menuList);
        homeMenuRv.setAdapter(adapter);
        homeMenuRv.setLayoutManager(new GridLayoutManager(activity, 4));
        homeMenuRv.setItemAnimator(new DefaultItemAnimator());
        homeMenuRv.addItemDecoration(new SpacesItemDecoration(16));
        adapter.setClickListener(this);
    }

    private void initProject() {
        // Reads the stored user again into a local that shadows the field, so the title follows
        // storage even where the field is older.
        User user = UserUtil.getUser(activity);
        projectTv.setText(user.getProjectName());
    }

    /**
     * Fixed values, not server data: 80 of 100, 40 of 100 and 5 of 10.
     */
    private void initChart() {
        homePower.setMaxCount(100);
        homePower.setCurCount(80);
        homeIncome.setMaxCount(100);
        homeIncome.setCurCount(40);
        homeReduce.setMaxCount(10);
        homeReduce.setCurCount(5);
    }

    private void initData() {
        // The two requests are independent and each callback ends the refresh by itself, so the
        // refresh indicator can finish before the other answer arrives.
        queryMenuList("加载中…");
        queryList("");
    }

    private void queryMenuList(String alert) {
        Utils.requestData(alert, activity, "menu/queryMenuList", null, new Utils.ListenerJson() {
            @Override
            public void onSuccess(String json) {
                // Parsed before the status check, and the refresh is marked succeeded even when
                // the status is not 1.
                ResultArray<Menu> menuResult = gson.fromJson(json, new TypeToken<ResultArray<Menu>>() {
                }.getType());
                refreshList.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (menuResult.getStatus() == 1) {
                    // The adapter still shows the old list here; process passes this one on.
                    menuList = menuResult.getValue();
                    handler.sendEmptyMessage(1000);
                } else showToast(menuResult.getMsg());
            }

            @Override
            public void onFailure(String json) {
                refreshList.refreshFinish(PullToRefreshLayout.FAIL);
            }
        });
    }

    private void process() {
        // With a null or empty list the grid keeps its previous data and no count is requested.
        if (menuList != null && menuList.size() > 0) {
            adapter.setDataList(menuList);

            // Chained here rather than in initData because the count is written into an entry of
            // menuList.
            getAssignorTotal(null);
        }
    }

    private void getAssignorTotal(String alert) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", user.getId());
        params.addBodyParameter("projectId", user.getProjectId());
        Utils.requestData(alert, activity, "questionFeedback/getAssignorTotal", params, new Utils.ListenerJson() {
            @Override
            public void onSuccess(String json) {
                refreshList.refreshFinish(PullToRefreshLayout.SUCCEED);
                try {
                    // Parsed by hand; a malformed body or a missing status, msg or value key
                    // throws JSONException, which is printed and leaves the grid unchanged.
                    JSONObject object = new JSONObject(json);
                    int status = object.getInt("status");
                    String msg = object.getString("msg");
                    if (status == 1) {
                        int value = object.getInt("value");
                        // Writes the count into every entry whose id is 800, whether there are
                        // none, one or several, then gives the whole list to the adapter again.
                        for (Menu menu : menuList) {
                            if (menu.getId() == 800) {
                                menu.setTotal(value);
                            }
                        }
                        adapter.setDataList(menuList);
                    } else {
                        showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String json) {
                refreshList.refreshFinish(PullToRefreshLayout.FAIL);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with bind in onCreateView; a second unbind throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fades the project title background from clear to a fixed red over the first 300 pixels of
     * scroll.
     */
    private GradationScrollView.ScrollViewListener scrollListener = new GradationScrollView.ScrollViewListener() {
        private int alpha = 0;

        @Override
        public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
            // Below zero the background is clear and past 300 it is opaque; for example y = 150
            // gives 150 * 255 / 300 = 127 in integer division.
            if(y <= 0) {
                alpha = 0;
            } else if(y > 0 && y <= 300) {
                alpha = y * 255 / 300;
            } else {
                alpha = 255;
            }
            projectTv.setBackgroundColor(Color.argb(alpha, 0xcf, 0x30, 0x2c));
        }
    };

    @Override
    public void onClick(Object o) {
        Menu menu = (Menu) o;
        Intent intent = new Intent();
        switch (menu.getId()) {
            case 100:
            case 200:
            case 300:
                ActivityJumper.jumpByURL(menu, activity);
                break;
            case 400:
            case 500:
            case 600:
            case 700:
                ActivityJumper.jumpToMenu(menu, activity);
                break;
            case 800:
                JumpBean jumpBean = ActivityJumper.indexHashMap.get(menu.getId());
                // An id with no mapping makes the tap do nothing.
                if (jumpBean != null) {
                    intent.setClass(activity, jumpBean.getJumpClass());
                    intent.putExtra("title", menu.getName());
                    intent.putExtra("authority", menu.getAuth());
                    startActivityForResult(intent, 1);
                }
                break;
            default:
                // Items whose data is null or empty ignore the tap.
                if (menu.getData() != null && menu.getData().size() > 0) {
                    intent.setClass(activity, MenuActivity.class);
                    intent.putExtra("menu", menu);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Request codes 0 and 2 are passed, but onActivityResult ignores the code and reacts only to
     * RESULT_OK.
     */
    @OnClick({ R.id.project_tv, R.id.notice_ll })
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.project_tv:
                intent.setClass(activity, ProjectListActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.notice_ll:
                intent.setClass(activity, NoticeListActivity.class);
                startActivityForResult(intent, 2);
                break;
        }
    }

    /**
     * Asks for page 1 of type "2" notices for the user's project, with Const.ROW_NUM rows per
     * page.
     */
    private void queryList(String alert) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "2");
        params.addBodyParameter("projectId", user.getProjectId());
        params.addBodyParameter("page", "1");
        params.addBodyParameter("rowNum", Const.ROW_NUM + "");
        Utils.requestData(alert, activity, "notice/queryList", params, new Utils.ListenerJson() {
            @Override
            public void onSuccess(String json) {
                refreshList.refreshFinish(PullToRefreshLayout.SUCCEED);

                ResultArray<Notice> noticeResult = gson.fromJson(json, new TypeToken<ResultArray<Notice>>() {
                }.getType());

                if (noticeResult.getStatus() == 1) {
                    noticeList = noticeResult.getValue();
                    if (noticeList != null) {
                        // Two or more notices show the first two titles; one shows its title above
                        // a click-for-more line; none, or a null list, shows the empty text and
                        // hides the second line while INVISIBLE keeps its space.
                        if (noticeList.size() >= 2) {
                            topNoticeTv.setText(noticeList.get(0).getTitle());
                            bottomNoticeTv.setText(noticeList.get(1).getTitle());
                            bottomNoticeTv.setVisibility(View.VISIBLE);
                        } else if (noticeList.size() == 1) {
                            topNoticeTv.setText(noticeList.get(0).getTitle());
                            bottomNoticeTv.setText(R.string.click_for_more);
                            bottomNoticeTv.setVisibility(View.VISIBLE);
                        } else {
                            topNoticeTv.setText(R.string.empty_notices);
                            bottomNoticeTv.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        topNoticeTv.setText(R.string.empty_notices);
                        bottomNoticeTv.setVisibility(View.INVISIBLE);
                    }
                } else showToast(noticeResult.getMsg());
            }

            @Override
            public void onFailure(String json) {
                refreshList.refreshFinish(PullToRefreshLayout.FAIL);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code qualifies, and other result codes change nothing.
        if (resultCode == Activity.RESULT_OK) {
            // Re-read first, since the count and notice requests below send this user's ids.
            user = UserUtil.getUser(activity);
            initProject();
            // As in process(): a menu answer without a list leaves no menu to write the count into.
            if (menuList != null) getAssignorTotal(null);
            queryList(null);
        }
    }

    private PullToRefreshLayout.OnPullListener pullListener = new PullToRefreshLayout.OnPullListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Reruns both requests, and the menu answer chains the count request again.
            initData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        }
    };

    private PullToRefreshLayout.OnPullProcessListener pullProcessListener = new PullToRefreshLayout.OnPullProcessListener() {
        @Override
        public void onStart(View pullView, int way) {}

        @Override
        public void onPrepare(View pullView, int way) {
            // Brings the title back after onPull has hidden it.
            projectTv.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHandling(View pullView, int way) {}

        @Override
        public void onFinish(View pullView, int way) {}

        @Override
        public void onPull(final View pullView, final float pullDistance, int way) {
            // Hides the title while the list is pulled down (positive distance) and shows it again
            // at zero or less; checking the current state first skips calls that would change
            // nothing.
            if (pullDistance > 0) {
                if (projectTv.getVisibility() == View.VISIBLE) {
                    projectTv.setVisibility(View.GONE);
                }
            } else {
                if (projectTv.getVisibility() == View.GONE) {
                    projectTv.setVisibility(View.VISIBLE);
                }
            }
        }
    };
}
