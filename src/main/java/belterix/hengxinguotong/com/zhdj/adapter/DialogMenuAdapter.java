/*
 * Lists equipment by name for a selection dialog. The base RecyclerAdapter provides context,
 * dataList and clickListener. Each bind sets a fresh row click handler that captures that row's
 * item, so a tap reports the Equipment itself.
 */
package belterix.hengxinguotong.com.zhdj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.bean.Equipment;

/**
 * 设备选择弹窗的列表，点击一行把该设备交给 clickListener
 */
public class DialogMenuAdapter extends RecyclerAdapter<Equipment, DialogMenuAdapter.DialogMenuViewHolder> {

    public DialogMenuAdapter(Context context, List<Equipment> dataList) {
        super(context, dataList);
    }

    @Override
    public DialogMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_dialog_menu, null);
        return new DialogMenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DialogMenuViewHolder holder, int position) {
        holder.bindData(dataList.get(position));
    }

    public class DialogMenuViewHolder extends BaseViewHolder<Equipment> {

        @BindView(R.id.name_tv)
        TextView nameTv;

        public DialogMenuViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(final Equipment equipment) {
            nameTv.setText(equipment.getName());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // clickListener is read when the row is tapped, not when it is bound, so it
                    // must be set on the adapter before any tap.
                    clickListener.onClick(equipment);
                }
            });
        }
    }
}
