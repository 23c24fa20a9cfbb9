/*
 * Lists cameras with their name and an online or offline label coloured by state. The adapter
 * keeps its own ItemClickListener, set through setItemClickListener, and reports the tapped row's
 * adapter position rather than the Camera. The receiver therefore needs a list in the same order
 * as dataList.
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
import belterix.hengxinguotong.com.zhdj.bean.Camera;

/**
 * 摄像头列表：名称和在线状态，点击一行把它在当前列表中的位置交给 ItemClickListener
 */
public class VideoAdapter extends RecyclerAdapter<Camera, VideoAdapter.VideoViewHolder> {

    private ItemClickListener listener;

    public VideoAdapter(Context context, List<Camera> dataList) {
        super(context, dataList);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_video, null);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        holder.bindData(dataList.get(position));
    }

    public class VideoViewHolder extends BaseViewHolder<Camera> {

        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.status_tv)
        TextView statusTv;

        public VideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(Camera camera) {
            nameTv.setText(camera.getName());
            // Only the value 1 counts as online; any other value, 0 included, takes the offline
            // branch.
            if (camera.getIsOnline() == 1) {
                statusTv.setText(R.string.video_online);
                statusTv.setTextColor(context.getResources().getColor(R.color.c43a047));
            } else {
                statusTv.setText(R.string.video_offline);
                statusTv.setTextColor(context.getResources().getColor(R.color.c969090));
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time, so it stays correct after inserts or
                    // removals, but it can be NO_POSITION (-1) while a layout update is pending;
                    // listener must be set before the first tap.
                    listener.onClick(getAdapterPosition());
                }
            });
        }
    }

    public interface ItemClickListener {
        void onClick(int position);
    }
}
