/*
 * Shows image attachments given as plain strings, one image view per row. onBindViewHolder passes
 * the string at the position to the holder. Glide then loads it into the row's image view with a
 * rounded-corner transform.
 */
package belterix.hengxinguotong.com.zhdj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.widget.GlideRoundTransform;

/**
 * @Describe:内容里的图片附件适配器
 */
public class DocumentImageAdapter extends RecyclerAdapter<String, DocumentImageAdapter.ImageAttachViewHolder> {
    public DocumentImageAdapter(Context context, List<String> dataList) {
        super(context, dataList);
    }

    @Override
    public ImageAttachViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_document_image, null);
        return new ImageAttachViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageAttachViewHolder holder, int position) {
        String path = dataList.get(position);
        holder.bindData(path);
    }

    public class ImageAttachViewHolder extends BaseViewHolder<String> {
        @BindView(R.id.document_image)
        ImageView documentImage;

        public ImageAttachViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(String path) {
            // Glide loads asynchronously into documentImage and shows default_image if the load
            // fails. 10 is passed unchanged to GlideRoundTransform. A new into() on the same view
            // replaces the earlier request, so a recycled row does not receive a late result for
            // its old path.
            Glide.with(context)
                    .load(path)
                    .error(R.mipmap.default_image)
                    // 禁用动画
                    .dontAnimate()
                    .transform(new GlideRoundTransform(context, 10))
                    .into(documentImage);
        }
    }
}
