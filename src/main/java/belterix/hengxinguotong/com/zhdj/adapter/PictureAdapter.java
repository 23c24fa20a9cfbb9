/*
 * Shows Picture thumbnails in item_pic rows, where an entry whose small file path equals
 * Const.ADDPIC stands for an add tile rather than a real picture. Each bind takes the entry at the
 * position from dataList. Real pictures load through Glide with GlideRoundTransform applied, while
 * the add tile gets a fixed local image. A delete badge shows on real pictures only when hasDelete
 * is set. Taps go to clickListener for the badge and to itemClickListener for the image.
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
import belterix.hengxinguotong.com.zhdj.bean.Picture;
import belterix.hengxinguotong.com.zhdj.util.Const;
import belterix.hengxinguotong.com.zhdj.widget.GlideRoundTransform;

public class PictureAdapter extends RecyclerAdapter<Picture,PictureAdapter.PictureViewHolder> {

    /**
     * False by default, so the delete badge stays hidden until setHasDelete(true); holders read
     * the flag on each bind.
     */
    private boolean hasDelete = false;

    public PictureAdapter(Context context, List<Picture> dataList) {
        super(context, dataList);
    }

    public void setHasDelete(boolean hasDelete) {
        this.hasDelete = hasDelete;
    }

    @Override
    public PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_pic,null);
        return new PictureViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PictureViewHolder holder, int position) {
        Picture picture = dataList.get(position);
        holder.bindData(picture);
    }

    public class PictureViewHolder extends BaseViewHolder<Picture>{
        @BindView(R.id.pic_img)
        ImageView picImg;
        @BindView(R.id.delete_img)
        ImageView deleteImg;

        public PictureViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void bindData(final Picture picture) {

            // Set on every bind because holders are reused. For the add tile it is overridden to
            // GONE just below, so the add tile never shows the badge.
            if (hasDelete) {
                deleteImg.setVisibility(View.VISIBLE);
            } else {
                deleteImg.setVisibility(View.GONE);
            }

            // The add tile uses a local image and is never loaded through Glide; a load still running
            // for a picture this holder showed before is cancelled, so it cannot replace the image.
            if (picture.getSmallFilePath().equals(Const.ADDPIC)) {
                Glide.clear(picImg);
                picImg.setImageResource(R.mipmap.img_add);
                deleteImg.setVisibility(View.GONE);
            } else {
                // The placeholder shows while loading and the error image on failure, both
                // default_image. Calling into() on the same ImageView also replaces any earlier
                // Glide load for this holder.
                Glide.with(context)
                        .load(picture.getSmallFilePath())
                        .placeholder(R.mipmap.default_image)
                        .error(R.mipmap.default_image)
                        .transform(new GlideRoundTransform(context,5))
                        .into(picImg);
            }
            // The badge listener is attached even when the badge is hidden. A GONE view gets no
            // taps, so it fires only when hasDelete shows the badge on a real picture.
            deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onClick(picture);
                }
            });

            // The item listener sits on picImg, not itemView, so taps elsewhere in the row do
            // nothing. For the add tile, the listener receives the ADDPIC entry itself.
            picImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(picture);
                }
            });
        }
    }
}
