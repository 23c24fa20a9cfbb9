/*
 * Binds environment warnings to a RecyclerView: the base RecyclerAdapter holds context and
 * dataList, onCreateViewHolder inflates item_warning, and onBindViewHolder passes the warning at
 * the position to the holder. The holder copies its content and time into two text views. Rows
 * have no click handling.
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
import belterix.hengxinguotong.com.zhdj.bean.EnvironmentWarning;

/**
 * 环境监测预警列表：预警内容和时间
 */
public class WarningAdapter extends RecyclerAdapter<EnvironmentWarning, WarningAdapter.WarningViewHolder> {

    public WarningAdapter(Context context, List<EnvironmentWarning> dataList) {
        super(context, dataList);
    }

    @Override
    public WarningViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_warning, null);
        return new WarningViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WarningViewHolder holder, int position) {
        holder.bindData(dataList.get(position));
    }

    public class WarningViewHolder extends BaseViewHolder<EnvironmentWarning> {

        @BindView(R.id.content_tv)
        TextView contentTv;
        @BindView(R.id.time_tv)
        TextView timeTv;

        public WarningViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(EnvironmentWarning warning) {
            contentTv.setText(warning.getContent());
            timeTv.setText(warning.getWarningTime());
        }
    }
}
