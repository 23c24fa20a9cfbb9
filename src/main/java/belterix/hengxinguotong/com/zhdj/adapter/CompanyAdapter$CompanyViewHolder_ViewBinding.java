/*
 * Connects a CompanyAdapter.CompanyViewHolder to its row. The constructor fills the name, edit
 * area, edit label and type label fields by id, and unbind sets them back to null.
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

public class CompanyAdapter$CompanyViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null before clearing the fields.
   */
  private CompanyAdapter.CompanyViewHolder target;

  @UiThread
  public CompanyAdapter$CompanyViewHolder_ViewBinding(CompanyAdapter.CompanyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source or its view has a different class, so a
    // layout that drops one of these ids fails when the holder is created.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.editRl = Utils.findRequiredViewAsType(source, R.id.edit_rl, "field 'editRl'", RelativeLayout.class);
    target.editTv = Utils.findRequiredViewAsType(source, R.id.edit_tv, "field 'editTv'", TextView.class);
    target.companyType = Utils.findRequiredViewAsType(source, R.id.company_type, "field 'companyType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyAdapter.CompanyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.editRl = null;
    target.editTv = null;
    target.companyType = null;
  }
}
