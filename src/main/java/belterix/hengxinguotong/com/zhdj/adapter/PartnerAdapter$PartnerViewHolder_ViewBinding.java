/*
 * Sets all six view fields of a PartnerViewHolder from its row view by id, and nulls them again on
 * unbind. The holder's views exist only between the constructor and unbind().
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
import belterix.hengxinguotong.com.zhdj.adapter.PartnerAdapter.PartnerViewHolder;

public class PartnerAdapter$PartnerViewHolder_ViewBinding implements Unbinder {
  private PartnerViewHolder target;

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws at construction,
   * with the field name in the message. edit_rl must be a RelativeLayout and the others TextViews.
   */
  @UiThread
  public PartnerAdapter$PartnerViewHolder_ViewBinding(PartnerViewHolder target, View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.editRl = Utils.findRequiredViewAsType(source, R.id.edit_rl, "field 'editRl'", RelativeLayout.class);
    target.editTv = Utils.findRequiredViewAsType(source, R.id.edit_tv, "field 'editTv'", TextView.class);
    target.companyType = Utils.findRequiredViewAsType(source, R.id.company_type, "field 'companyType'", TextView.class);
    target.contactName = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'contactName'", TextView.class);
    target.contactMobile = Utils.findRequiredViewAsType(source, R.id.contact_mobile, "field 'contactMobile'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartnerViewHolder target = this.target;
    // A null target marks a cleared binding, so calling unbind() a second time throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references leaves the holder pointing at no views of its old row; bindData
    // must not run on it afterwards.
    target.nameTv = null;
    target.editRl = null;
    target.editTv = null;
    target.companyType = null;
    target.contactName = null;
    target.contactMobile = null;
  }
}
