/*
 * Receives pull-to-refresh and load-more events, each with the library view that raised it, so the
 * caller can load data.
 */
package belterix.hengxinguotong.com.zhdj.adapter.pulltorefresh;

import com.dalrevan.recyclerview.headfoot.LoadMoreView;
import com.dalrevan.recyclerview.headfoot.RefreshView;

public interface OnRefreshAndLoadMoreListener {
    void onRefresh(RefreshView refreshView);

    void onLoadMore(LoadMoreView loadMoreView);
}
