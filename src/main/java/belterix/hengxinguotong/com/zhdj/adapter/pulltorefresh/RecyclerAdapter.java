/*
 * Base adapter for a pull-to-refresh list that keeps the data list, a click listener and a
 * refresh/load-more listener, leaving view creation and binding to subclasses. The item count
 * comes straight from the list, and the library's refresh and load-more callbacks are forwarded to
 * the registered OnRefreshAndLoadMoreListener. setDataList swaps the list and redraws every row.
 */
package belterix.hengxinguotong.com.zhdj.adapter.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.dalrevan.recyclerview.PullRefreshLoadRecyclerView;
import com.dalrevan.recyclerview.headfoot.LoadMoreView;
import com.dalrevan.recyclerview.headfoot.RefreshView;

import java.util.List;

public abstract class RecyclerAdapter<T, VH extends RecyclerView.ViewHolder>
        extends PullRefreshLoadRecyclerView.LoadRefreshAdapter<VH> {

    protected Context context;
    protected List<T> dataList;
    protected OnItemClickListener<T> onItemClickListener;
    protected OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener;

    public RecyclerAdapter(Context context, List<T> datas) {
        this.context = context;
        this.dataList = datas;
    }

    /**
     * Stores the caller's list reference, not a copy, so later edits to that list appear after the
     * next notify call.
     */
    public void setDataList(List<T> datas) {
        this.dataList = datas;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener) {
        this.onRefreshAndLoadMoreListener = onRefreshAndLoadMoreListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public void onRefresh(PullRefreshLoadRecyclerView parent, RefreshView refreshView) {
        // Requires setOnRefreshAndLoadMoreListener to have been called first; the parent view is
        // dropped and only the refresh view is passed on.
        onRefreshAndLoadMoreListener.onRefresh(refreshView);
    }

    @Override
    public void onLoadMore(PullRefreshLoadRecyclerView parent, LoadMoreView loadMoreView) {
        onRefreshAndLoadMoreListener.onLoadMore(loadMoreView);
    }
}
