/*
 * Connects a CompanySelecteAdapter.CompanySelecteViewHolder to its row. The constructor finds the
 * name text and the selection mark by id and stores them in the holder, and unbind clears both.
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

public class CompanySelecteAdapter$CompanySelecteViewHolder_ViewBinding implements Unbinder {
  private CompanySelecteAdapter.CompanySelecteViewHolder target;

  @UiThread
  public CompanySelecteAdapter$CompanySelecteViewHolder_ViewBinding(
      CompanySelecteAdapter.CompanySelecteViewHolder target, View source) {
    this.target = target;

    // Throws if the id is missing under source or the view has another class.
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.flagImage = Utils.findRequiredViewAsType(source, R.id.flag_image, "field 'flagImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanySelecteAdapter.CompanySelecteViewHolder target = this.target;
    // Guards against a second unbind; the target is released before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.companyName = null;
    target.flagImage = null;
  }
}
