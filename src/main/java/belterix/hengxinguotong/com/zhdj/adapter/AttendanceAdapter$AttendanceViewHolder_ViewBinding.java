/*
 * Connects an AttendanceAdapter.AttendanceViewHolder to the views of its inflated row. The
 * constructor looks up four views by id and stores them in the holder's fields, and unbind later
 * clears those same fields.
 */
package belterix.hengxinguotong.com.zhdj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import belterix.hengxinguotong.com.zhdj.R;

public class AttendanceAdapter$AttendanceViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is non-null from construction until the first unbind, after which null
   * marks the bindings as cleared.
   */
  private AttendanceAdapter.AttendanceViewHolder target;

  @UiThread
  public AttendanceAdapter$AttendanceViewHolder_ViewBinding(
      AttendanceAdapter.AttendanceViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.positionTv = Utils.findRequiredViewAsType(source, R.id.position_tv, "field 'positionTv'", TextView.class);
    target.flagImage = Utils.findRequiredViewAsType(source, R.id.flag_image, "field 'flagImage'", ImageView.class);
    target.topLl = Utils.findRequiredViewAsType(source, R.id.top_ll, "field 'topLl'", LinearLayout.class);
    target.personRv = Utils.findRequiredViewAsType(source, R.id.person_rv, "field 'personRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceAdapter.AttendanceViewHolder target = this.target;
    // Only the first unbind gets past this check; repeating it throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.positionTv = null;
    target.flagImage = null;
    target.topLl = null;
    target.personRv = null;
  }
}
