/*
 * Generic base for the list adapters in this package. It holds the context, the item list and
 * three optional listener slots that concrete holders call from their click handlers. The row
 * count comes from the list, and a null list counts as zero rows. BaseViewHolder keeps its row
 * view and leaves bindData to subclasses, which fill the row's views from one item.
 */
package belterix.hengxinguotong.com.zhdj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

public abstract class RecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context context;
    protected List<T> dataList;
    protected ItemClickListener<T> itemClickListener;

    /**
     * Null until setClickListener is called; holders that invoke it on a tap need it set before
     * any row is tapped.
     */
    protected ClickListener<T> clickListener;

    protected ModifyClickListener<T> modifyClickListener;

    public void setClickListener(ClickListener<T> clickListener) {
        this.clickListener = clickListener;
    }

    public void setItemClickListener(ItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setModifyClickListener(ModifyClickListener<T> modifyClickListener) {
        this.modifyClickListener = modifyClickListener;
    }

    public RecyclerAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Stores the caller's list reference as is and redraws every row, so later edits to that list
     * appear on the next notify.
     */
    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never reached and never reads from
        // it.
        return dataList != null ? dataList.size() : 0;
    }

    public static abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
        protected View itemView;

        public BaseViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        public abstract void bindData(T t);
    }

    public interface ModifyClickListener<T> {
        void onModifyClick(T t, View view);
    }

    public interface ItemClickListener<T> {
        void onItemClick(T t);
    }

    public interface ClickListener<T> {
        void onClick(T t);
    }
}
