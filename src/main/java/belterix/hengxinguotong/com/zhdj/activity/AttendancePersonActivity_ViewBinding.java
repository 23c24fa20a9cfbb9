/*
 * Connects AttendancePersonActivity's annotated fields and its back-button click to views found
 * under a given root, and undoes that link on unbind. The one-argument constructor uses the
 * window's decor view as the root. Each lookup is required, so a layout missing any of these ids
 * fails at bind time. unbind clears the target first, so a second call throws
 * IllegalStateException.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.widget.CircleImageView;

public class AttendancePersonActivity_ViewBinding implements Unbinder {
  private AttendancePersonActivity target;

  /**
   * Kept so that unbind can detach the click listener from the return_back view.
   */
  private View view2131492954;

  @UiThread
  public AttendancePersonActivity_ViewBinding(AttendancePersonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendancePersonActivity_ViewBinding(final AttendancePersonActivity target,
      View source) {
    this.target = target;

    View view;
    target.headPotraitImg = Utils.findRequiredViewAsType(source, R.id.head_potrait_img, "field 'headPotraitImg'", CircleImageView.class);
    target.personNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'personNameTv'", TextView.class);
    target.personTeamTv = Utils.findRequiredViewAsType(source, R.id.person_team_tv, "field 'personTeamTv'", TextView.class);
    target.personRv = Utils.findRequiredViewAsType(source, R.id.person_rv, "field 'personRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.return_back, "method 'onClick'");
    view2131492954 = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendancePersonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headPotraitImg = null;
    target.personNameTv = null;
    target.personTeamTv = null;
    target.personRv = null;

    view2131492954.setOnClickListener(null);
    view2131492954 = null;
  }
}
