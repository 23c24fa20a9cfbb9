/*
 * Binds the single label of a realtime-monitor row to its holder and clears it in unbind. unbind
 * may run only once; a second call throws because target is already null.
 */
package belterix.hengxinguotong.com.zhdj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import belterix.hengxinguotong.com.zhdj.R;

public class RealtimeMonitorDataAdapter$RealtimeMonitorViewHolder_ViewBinding implements Unbinder {
  private RealtimeMonitorDataAdapter.RealtimeMonitorViewHolder target;

  @UiThread
  public RealtimeMonitorDataAdapter$RealtimeMonitorViewHolder_ViewBinding(
      RealtimeMonitorDataAdapter.RealtimeMonitorViewHolder target, View source) {
    this.target = target;

    // Throws if R.id.lable_tv is missing from the row or is not a TextView, and the quoted field
    // name appears in that error.
    target.lableTv = Utils.findRequiredViewAsType(source, R.id.lable_tv, "field 'lableTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealtimeMonitorDataAdapter.RealtimeMonitorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lableTv = null;
  }
}
