/*
 * Renders realtime parameter readings as rows that cannot be clicked, because no click listener is
 * ever set. Each row shows the reading's value, a circle colored by its warning flag, and a label
 * built from the name with the unit in parentheses. The adapter only maps the item at each index
 * into its row.
 */
package belterix.hengxinguotong.com.zhdj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.bean.RealtimeData;

/**
 * 名字 ：RealtimeDataAdapter
 * 功能 ：实时参数列表适配器
 */
public class RealtimeDataAdapter extends RecyclerAdapter<RealtimeData,RealtimeDataAdapter.RealtimeViewHolder> {

    public RealtimeDataAdapter(Context context, List<RealtimeData> dataList) {
        super(context, dataList);
    }

    @Override
    public RealtimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_realtime_data, null);
        return new RealtimeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RealtimeViewHolder holder, int position) {
        holder.bindData(dataList.get(position));
    }

    public class RealtimeViewHolder extends BaseViewHolder<RealtimeData> {

        @BindView(R.id.bg_img)
        ImageView bgImg;
        @BindView(R.id.count_tv)
        TextView countTv;
        @BindView(R.id.lable_tv)
        TextView lableTv;

        public RealtimeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void bindData(RealtimeData realtime) {
            countTv.setText(realtime.getValue());
            // Only an isWarning of exactly 1 gives the red circle; 0 or any other value shows the
            // green one.
            if(realtime.getIsWarning()==1) {
                bgImg.setImageResource(R.drawable.red_circle);
            }else {
                bgImg.setImageResource(R.drawable.green_circle);
            }
            // Example: name Temperature and unit °C give the label Temperature(°C).
            lableTv.setText(realtime.getName()+"("+realtime.getUnit()+")");
        }
    }
}
