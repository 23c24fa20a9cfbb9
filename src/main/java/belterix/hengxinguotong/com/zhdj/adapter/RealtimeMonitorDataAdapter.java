/*
 * Lists monitored realtime parameters as clickable labels. Each row shows a parameter name, drawn
 * enabled or disabled according to the item's own flag, and a tap hands that RealtimeData to the
 * clickListener. It uses the same RealtimeData type as RealtimeDataAdapter but shows only the
 * name.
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
import belterix.hengxinguotong.com.zhdj.bean.RealtimeData;

/**
 * 名字 ：RealtimeMonitorDataAdapter
 * 功能 ：实时监测参数列表
 */
public class RealtimeMonitorDataAdapter extends RecyclerAdapter<RealtimeData,RealtimeMonitorDataAdapter.RealtimeMonitorViewHolder> {
    public RealtimeMonitorDataAdapter(Context context, List<RealtimeData> dataList) {
        super(context, dataList);
    }

    @Override
    public RealtimeMonitorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_realtime_monitor_data, null);
        return new RealtimeMonitorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RealtimeMonitorViewHolder holder, int position) {
        holder.bindData(dataList.get(position));
    }

    public class RealtimeMonitorViewHolder extends BaseViewHolder<RealtimeData>{
        @BindView(R.id.lable_tv)
        TextView lableTv;
        public RealtimeMonitorViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void bindData(final RealtimeData realtime) {
            lableTv.setText(realtime.getName());
            // setEnabled changes only the label, not itemView, which keeps its click listener.
            lableTv.setEnabled(realtime.isEnabled());
            // A new listener on each bind ties the tap to the item that this recycled row now
            // shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onClick(realtime);
                }
            });
        }
    }


}
