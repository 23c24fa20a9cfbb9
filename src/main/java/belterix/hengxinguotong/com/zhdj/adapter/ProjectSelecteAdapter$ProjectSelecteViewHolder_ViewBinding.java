/*
 * Connects the name label and flag image of a project-selection row to the holder's fields by
 * looking each one up by id in the row view. unbind sets both back to null so the holder no longer
 * refers to the row's views.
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

public class ProjectSelecteAdapter$ProjectSelecteViewHolder_ViewBinding implements Unbinder {
  private ProjectSelecteAdapter.ProjectSelecteViewHolder target;

  @UiThread
  public ProjectSelecteAdapter$ProjectSelecteViewHolder_ViewBinding(
      ProjectSelecteAdapter.ProjectSelecteViewHolder target, View source) {
    this.target = target;

    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.flagImage = Utils.findRequiredViewAsType(source, R.id.flag_image, "field 'flagImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectSelecteAdapter.ProjectSelecteViewHolder target = this.target;
    // Only the first unbind clears the fields, and any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.companyName = null;
    target.flagImage = null;
  }
}
