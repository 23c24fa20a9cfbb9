/*
 * Connects the icon and name fields of a DocumentFileAdapter.FileAttachViewHolder to the views of
 * one inflated row, looking each up by id and casting it to its type. unbind drops the holder
 * reference first and then nulls both fields.
 */
package belterix.hengxinguotong.com.zhdj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import belterix.hengxinguotong.com.zhdj.R;

public class DocumentFileAdapter$FileAttachViewHolder_ViewBinding implements Unbinder {
  private DocumentFileAdapter.FileAttachViewHolder target;

  @UiThread
  public DocumentFileAdapter$FileAttachViewHolder_ViewBinding(
      DocumentFileAdapter.FileAttachViewHolder target, View source) {
    this.target = target;

    target.documentIcon = Utils.findRequiredViewAsType(source, R.id.document_icon, "field 'documentIcon'", ImageView.class);
    target.documentName = Utils.findRequiredViewAsType(source, R.id.document_name, "field 'documentName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentFileAdapter.FileAttachViewHolder target = this.target;
    // Reached on a second unbind, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.documentIcon = null;
    target.documentName = null;
  }
}
