/*
 * Lists Position entries in a RecyclerView through item_position rows, each showing a company name
 * and the entry's own name. onBindViewHolder hands the entry at the position straight to bindData.
 * bindData fills both texts, shows or hides the edit area from the adapter's hasEdit flag, and
 * attaches the click listeners. The edit area reports to clickListener and the rest of the row to
 * itemClickListener.
 */
package belterix.hengxinguotong.com.zhdj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.bean.Position;

public class PositionAdapter extends RecyclerAdapter<Position, PositionAdapter.PositionViewHolder> {

    /**
     * Shared by all holders and read on each bind. It is false until setHasEdit(true), and rows
     * already bound change only when rebound.
     */
    private boolean hasEdit = false;

    public PositionAdapter(Context context, List<Position> dataList) {
        super(context, dataList);
    }

    public void setHasEdit(boolean hasEdit) {
        this.hasEdit = hasEdit;
    }

    @Override
    public PositionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context,R.layout.item_position,null);
        return new PositionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PositionViewHolder holder, int position) {
        // This int position is the row index. The parameter named position inside bindData is the
        // Position record itself.
        holder.bindData(dataList.get(position));
    }

    public class PositionViewHolder extends BaseViewHolder<Position>{
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.edit_rl)
        RelativeLayout editRl;
        @BindView(R.id.edit_tv)
        TextView editTv;
        @BindView(R.id.position_tv)
        TextView positionTv;

        public PositionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void bindData(final Position position) {
            // nameTv shows the company name, and the entry's own name goes to positionTv.
            nameTv.setText(position.getCompanyName());
            positionTv.setText(position.getName());
            // Setting both states is required for reused holders, or a row could keep the edit
            // area after hasEdit turned false.
            if (hasEdit) {
                editRl.setVisibility(View.VISIBLE);
            } else {
                editRl.setVisibility(View.GONE);
            }
            // Both listeners are rebuilt on each bind, so each click reports the record currently
            // in this row. A tap on the visible edit area is consumed by it and does not reach the
            // row listener.
            editRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onClick(position);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(position);
                }
            });
        }
    }
}
