/*
 * Assigns the project name label and the youjiantou image of a project row to its holder, and
 * clears both in unbind.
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

public class ProjectAdapter$ProjectViewHolder_ViewBinding implements Unbinder {
  private ProjectAdapter.ProjectViewHolder target;

  @UiThread
  public ProjectAdapter$ProjectViewHolder_ViewBinding(ProjectAdapter.ProjectViewHolder target,
      View source) {
    this.target = target;

    // Throws if R.id.project_name is absent from the row or is not a TextView.
    target.projectName = Utils.findRequiredViewAsType(source, R.id.project_name, "field 'projectName'", TextView.class);
    target.youjiantou = Utils.findRequiredViewAsType(source, R.id.youjiantou, "field 'youjiantou'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectAdapter.ProjectViewHolder target = this.target;
    // unbind may run only once, because a second call finds target already null and throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.projectName = null;
    target.youjiantou = null;
  }
}
