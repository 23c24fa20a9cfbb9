/*
 * Connects an AttendancePersonAdapter.AttendancePersonViewHolder to its row. The constructor fills
 * the holder's portrait, status and name fields from views found by id, and unbind nulls them
 * again so the holder stops referring to those views.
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

public class AttendancePersonAdapter$AttendancePersonViewHolder_ViewBinding implements Unbinder {
  private AttendancePersonAdapter.AttendancePersonViewHolder target;

  @UiThread
  public AttendancePersonAdapter$AttendancePersonViewHolder_ViewBinding(
      AttendancePersonAdapter.AttendancePersonViewHolder target, View source) {
    this.target = target;

    // Throws if a view with this id is missing under source or has another class, so the layout
    // must contain all three ids.
    target.headPotraitImg = Utils.findRequiredViewAsType(source, R.id.head_potrait_img, "field 'headPotraitImg'", ImageView.class);
    target.statusImg = Utils.findRequiredViewAsType(source, R.id.status_img, "field 'statusImg'", ImageView.class);
    target.personNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'personNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendancePersonAdapter.AttendancePersonViewHolder target = this.target;
    // Only the first unbind works; later calls throw because the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headPotraitImg = null;
    target.statusImg = null;
    target.personNameTv = null;
  }
}
