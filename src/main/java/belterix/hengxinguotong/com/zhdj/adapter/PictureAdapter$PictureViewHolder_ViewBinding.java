/*
 * Binds the picture and delete ImageViews of a PictureViewHolder from its row view, and nulls both
 * on unbind.
 */
package belterix.hengxinguotong.com.zhdj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.adapter.PictureAdapter.PictureViewHolder;

public class PictureAdapter$PictureViewHolder_ViewBinding implements Unbinder {
  private PictureViewHolder target;

  /**
   * Both ids are required and must resolve to ImageViews, or the constructor throws with the field
   * name in the message.
   */
  @UiThread
  public PictureAdapter$PictureViewHolder_ViewBinding(PictureViewHolder target, View source) {
    this.target = target;

    target.picImg = Utils.findRequiredViewAsType(source, R.id.pic_img, "field 'picImg'", ImageView.class);
    target.deleteImg = Utils.findRequiredViewAsType(source, R.id.delete_img, "field 'deleteImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureViewHolder target = this.target;
    // A repeated unbind() throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picImg = null;
    target.deleteImg = null;
  }
}
