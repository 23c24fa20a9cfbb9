/*
 * Sets the four view fields of a PositionViewHolder from its row view and nulls them in unbind().
 * The holder may touch its views only between those two points.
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
import belterix.hengxinguotong.com.zhdj.adapter.PositionAdapter.PositionViewHolder;

public class PositionAdapter$PositionViewHolder_ViewBinding implements Unbinder {
  private PositionViewHolder target;

  /**
   * All lookups are by id within source and all are required. A missing view or a wrong class
   * throws at once with the field name; for example, edit_rl must be a RelativeLayout.
   */
  @UiThread
  public PositionAdapter$PositionViewHolder_ViewBinding(PositionViewHolder target, View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.editRl = Utils.findRequiredViewAsType(source, R.id.edit_rl, "field 'editRl'", RelativeLayout.class);
    target.editTv = Utils.findRequiredViewAsType(source, R.id.edit_tv, "field 'editTv'", TextView.class);
    target.positionTv = Utils.findRequiredViewAsType(source, R.id.position_tv, "field 'positionTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PositionViewHolder target = this.target;
    // A null target marks a cleared binding, so calling unbind() twice throws rather than clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.editRl = null;
    target.editTv = null;
    target.positionTv = null;
  }
}
