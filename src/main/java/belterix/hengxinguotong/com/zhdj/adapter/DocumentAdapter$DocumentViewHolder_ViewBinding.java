/*
 * Connects the four view fields of a DocumentAdapter.DocumentViewHolder to the matching views
 * inside one inflated row, and later clears them. The constructor looks up each view by id in
 * source and casts it to the field's type. unbind first drops its own reference to the holder and
 * then nulls each field, so each binding can be released only once.
 */
package belterix.hengxinguotong.com.zhdj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import belterix.hengxinguotong.com.zhdj.R;

public class DocumentAdapter$DocumentViewHolder_ViewBinding implements Unbinder {
  private DocumentAdapter.DocumentViewHolder target;

  @UiThread
  public DocumentAdapter$DocumentViewHolder_ViewBinding(DocumentAdapter.DocumentViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not a TextView.
    // The quoted field name appears in that error.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.editRl = Utils.findRequiredViewAsType(source, R.id.edit_rl, "field 'editRl'", RelativeLayout.class);
    target.documentType = Utils.findRequiredViewAsType(source, R.id.document_type, "field 'documentType'", TextView.class);
    target.createDate = Utils.findRequiredViewAsType(source, R.id.create_date, "field 'createDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentAdapter.DocumentViewHolder target = this.target;
    // A second unbind call reaches this check because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.editRl = null;
    target.documentType = null;
    target.createDate = null;
  }
}
