/*
 * Shows a list of Notice items in a RecyclerView through the shared RecyclerAdapter base, one row
 * each with a title, creation time and image. onCreateViewHolder inflates one item_notice row per
 * holder. onBindViewHolder takes the notice at the position from dataList and passes it to the
 * holder's bindData, which fills the views and wires the row click. Images load through the
 * ImageLoader singleton with one option set, built once in the constructor and used by every row.
 */
package belterix.hengxinguotong.com.zhdj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.bean.Notice;

public class NoticeAdapter extends RecyclerAdapter<Notice, NoticeAdapter.NoticeViewHolder> {

    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public NoticeAdapter(Context context, List<Notice> dataList) {
        super(context, dataList);
        imageLoader = ImageLoader.getInstance();
        // Empty URIs and failed loads both show default_image. Results are cached in memory and on
        // disk, so rows scrolled back into view need not fetch again.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.default_image)
                .showImageOnFail(R.mipmap.default_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout params on the root of item_notice are not applied against
        // the RecyclerView.
        View view = View.inflate(context, R.layout.item_notice,null);
        return new NoticeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NoticeViewHolder holder, int position) {
        // position must lie within dataList, or get throws.
        Notice notice = dataList.get(position);
        holder.bindData(notice);
    }

    public class NoticeViewHolder extends BaseViewHolder<Notice>{
        @BindView(R.id.notice_image)
        ImageView noticeImage;
        @BindView(R.id.notice_title)
        TextView noticeTitle;
        @BindView(R.id.notice_date)
        TextView noticeDate;
        public NoticeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void bindData(final Notice notice) {
            noticeTitle.setText(notice.getTitle());
            noticeDate.setText(notice.getCreateTime());
            // A null or empty path skips the loader and sets default_image directly. This also
            // replaces any image left from a notice this recycled holder showed before.
            if (notice.getPath() != null && !notice.getPath().equals("")){
                imageLoader.displayImage(notice.getPath(),noticeImage,options);
            } else {
                noticeImage.setImageResource(R.mipmap.default_image);
            }
            // The listener is replaced on every bind, so a click passes the notice currently
            // bound, not one from an earlier use of the holder.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(notice);
                }
            });
        }
    }
}
