/*
 * Shows a vertical list of news entries. onActivityCreated calls getDatas, which fills an
 * in-memory list with three fixed items and then calls initView. initView attaches a NewsAdapter
 * over that list. No data is fetched from elsewhere.
 */
package belterix.hengxinguotong.com.zhdj.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.adapter.NewsAdapter;
import belterix.hengxinguotong.com.zhdj.bean.News;

public class NewsFragment extends BaseFragment {
    @BindView(R.id.news_list)
    RecyclerView newsList;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private List<News> mDatas;
    private NewsAdapter newsAdapter;

    /**
     * Stores index in the argument bundle under the key "index".
     */
    public static NewsFragment getInstance(int index) {
        NewsFragment fragment = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void handleMsg(Message msg) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound by onCreateView before this runs, so getDatas can reach newsList through
        // initView.
        getDatas();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Creates a new list on each call, so repeated calls replace the data instead of appending to
     * it.
     */
    private void getDatas() {

        mDatas = new ArrayList<>();

        News news = new News();
        news.setNews_title("住建部：工程质量出问题，实行终身责任追究！");
        news.setNews_date("2018-06-29 14:29");
        mDatas.add(news);

        News news1 = new News();
        news1.setNews_title("住建部：工程质量出问题，实行终身责任追究！");
        news1.setNews_date("2018-06-29 14:29");
        mDatas.add(news1);

        News news2 = new News();
        news2.setNews_title("住建部：工程质量出问题，实行终身责任追究！");
        news2.setNews_date("2018-06-29 14:29");
        mDatas.add(news2);

        // Called only after the three items are added, so the adapter is built over the full list.
        initView();

    }

    private void initView() {
        // A vertical LinearLayoutManager stacks the entries top to bottom; the adapter is attached
        // after the layout manager is set.
        LinearLayoutManager lm = new LinearLayoutManager(context);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        newsList.setLayoutManager(lm);

        newsAdapter = new NewsAdapter(context, mDatas);
        newsList.setAdapter(newsAdapter);
    }
}
