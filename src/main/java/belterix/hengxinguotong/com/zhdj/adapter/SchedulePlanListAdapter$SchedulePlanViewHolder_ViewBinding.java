/*
 * Attaches a SchedulePlanViewHolder's view fields to the matching views under a row's root view,
 * and later detaches them. The constructor fills all thirteen fields in one pass, and unbind
 * clears them. unbind may be called only once per binding.
 */
package belterix.hengxinguotong.com.zhdj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import belterix.hengxinguotong.com.zhdj.R;

public class SchedulePlanListAdapter$SchedulePlanViewHolder_ViewBinding implements Unbinder {

  /**
   * Holder whose fields this binding fills. unbind sets it to null, which marks the binding as
   * cleared.
   */
  private SchedulePlanListAdapter.SchedulePlanViewHolder target;

  @UiThread
  public SchedulePlanListAdapter$SchedulePlanViewHolder_ViewBinding(SchedulePlanListAdapter.SchedulePlanViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required: if an id is missing, or its view has another type, ButterKnife
    // throws with the quoted field name in its message. So the inflated layout must contain all of
    // these ids.
    target.leftLl = Utils.findRequiredViewAsType(source, R.id.left_ll, "field 'leftLl'", LinearLayout.class);
    target.rightLl = Utils.findRequiredViewAsType(source, R.id.right_ll, "field 'rightLl'", LinearLayout.class);
    target.statusImg = Utils.findRequiredViewAsType(source, R.id.status_img, "field 'statusImg'", ImageView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'progressTv'", TextView.class);
    target.realDaysTv = Utils.findRequiredViewAsType(source, R.id.real_days_tv, "field 'realDaysTv'", TextView.class);
    target.planDaysTv = Utils.findRequiredViewAsType(source, R.id.plan_days_tv, "field 'planDaysTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.youjiantou = Utils.findRequiredViewAsType(source, R.id.youjiantou, "field 'youjiantou'", ImageView.class);
    target.modifyTv = Utils.findRequiredViewAsType(source, R.id.modify_tv, "field 'modifyTv'", TextView.class);
    target.finishTv = Utils.findRequiredViewAsType(source, R.id.finish_tv, "field 'finishTv'", TextView.class);
    target.dataRv = Utils.findRequiredViewAsType(source, R.id.data_rv, "field 'dataRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchedulePlanListAdapter.SchedulePlanViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each view field to null means the holder no longer refers to the row's views after
    // unbinding.
    target.leftLl = null;
    target.rightLl = null;
    target.statusImg = null;
    target.statusTv = null;
    target.nameTv = null;
    target.progressTv = null;
    target.realDaysTv = null;
    target.planDaysTv = null;
    target.progressBar = null;
    target.youjiantou = null;
    target.modifyTv = null;
    target.finishTv = null;
    target.dataRv = null;
  }
}
