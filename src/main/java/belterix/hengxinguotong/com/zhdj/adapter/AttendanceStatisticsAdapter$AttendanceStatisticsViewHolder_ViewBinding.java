/*
 * Connects an AttendanceStatisticsAdapter.AttendanceStatisticsViewHolder to its row by looking up
 * its two text views by id in the constructor; unbind nulls them and releases the holder.
 */
package belterix.hengxinguotong.com.zhdj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import belterix.hengxinguotong.com.zhdj.R;

public class AttendanceStatisticsAdapter$AttendanceStatisticsViewHolder_ViewBinding implements Unbinder {
  private AttendanceStatisticsAdapter.AttendanceStatisticsViewHolder target;

  @UiThread
  public AttendanceStatisticsAdapter$AttendanceStatisticsViewHolder_ViewBinding(
      AttendanceStatisticsAdapter.AttendanceStatisticsViewHolder target, View source) {
    this.target = target;

    // Fails with an exception if either id is missing under source or is not a TextView.
    target.positionTv = Utils.findRequiredViewAsType(source, R.id.position_tv, "field 'positionTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceStatisticsAdapter.AttendanceStatisticsViewHolder target = this.target;
    // A null target marks an earlier unbind, so repeating it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.positionTv = null;
    target.countTv = null;
  }
}
