/*
 * Wires the views of one position-selection row into its holder and clears them again. The
 * constructor looks up the name label and the flag image in the row view and assigns them to the
 * holder's fields, and unbind sets those fields back to null.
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

public class PositionSelecteAdapter$PositionSelecteViewHolder_ViewBinding implements Unbinder {
  private PositionSelecteAdapter.PositionSelecteViewHolder target;

  @UiThread
  public PositionSelecteAdapter$PositionSelecteViewHolder_ViewBinding(
      PositionSelecteAdapter.PositionSelecteViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row or the view has another type, and the
    // quoted field name appears in that error.
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.flagImage = Utils.findRequiredViewAsType(source, R.id.flag_image, "field 'flagImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PositionSelecteAdapter.PositionSelecteViewHolder target = this.target;
    // Only the first unbind clears the fields, and any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.companyName = null;
    target.flagImage = null;
  }
}
