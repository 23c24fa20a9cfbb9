/*
 * Connects the single image field of a DocumentImageAdapter.ImageAttachViewHolder to its view in
 * one inflated row, looked up by id and cast to ImageView. unbind clears both the holder reference
 * and that field.
 */
package belterix.hengxinguotong.com.zhdj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import belterix.hengxinguotong.com.zhdj.R;

public class DocumentImageAdapter$ImageAttachViewHolder_ViewBinding implements Unbinder {
  private DocumentImageAdapter.ImageAttachViewHolder target;

  @UiThread
  public DocumentImageAdapter$ImageAttachViewHolder_ViewBinding(
      DocumentImageAdapter.ImageAttachViewHolder target, View source) {
    this.target = target;

    target.documentImage = Utils.findRequiredViewAsType(source, R.id.document_image, "field 'documentImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentImageAdapter.ImageAttachViewHolder target = this.target;
    // A repeated unbind fails here because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.documentImage = null;
  }
}
