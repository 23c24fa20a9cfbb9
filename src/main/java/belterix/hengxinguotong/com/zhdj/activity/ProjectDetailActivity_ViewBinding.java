/*
 * Connects ProjectDetailActivity's annotated view fields and its back-button handler to views
 * found under a root view, and undoes that in unbind. The constructor looks up each field by id,
 * failing if a required view is missing or has the wrong type. The back button forwards clicks to
 * target.onClick through a debouncing listener. unbind clears the fields and the listener, and may
 * be called only once.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import belterix.hengxinguotong.com.zhdj.R;

public class ProjectDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and that is how a second unbind is detected.
   */
  private ProjectDetailActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View returnBackView;

  @UiThread
  public ProjectDetailActivity_ViewBinding(ProjectDetailActivity target) {
    // Uses the window's decor view as the root, so binding must happen after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectDetailActivity_ViewBinding(final ProjectDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is of another class. The quoted text
    // names the field in that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.projectIntroduce = Utils.findRequiredViewAsType(source, R.id.project_introduce, "field 'projectIntroduce'", TextView.class);
    target.projectName = Utils.findRequiredViewAsType(source, R.id.project_name, "field 'projectName'", TextView.class);
    target.projectVolumes = Utils.findRequiredViewAsType(source, R.id.project_volumes, "field 'projectVolumes'", TextView.class);
    target.projectSite = Utils.findRequiredViewAsType(source, R.id.project_site, "field 'projectSite'", TextView.class);
    target.constructionTimeNode = Utils.findRequiredViewAsType(source, R.id.construction_time_node, "field 'constructionTimeNode'", TextView.class);
    target.constructionPeriod = Utils.findRequiredViewAsType(source, R.id.construction_period, "field 'constructionPeriod'", TextView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    target.personChartPath = Utils.findRequiredViewAsType(source, R.id.person_chart_path, "field 'personChartPath'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.return_back, "method 'onClick'");
    returnBackView = view;
    // The debouncing wrapper keeps rapid repeat taps from each reaching onClick.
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
    ProjectDetailActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.projectIntroduce = null;
    target.projectName = null;
    target.projectVolumes = null;
    target.projectSite = null;
    target.constructionTimeNode = null;
    target.constructionPeriod = null;
    target.startTime = null;
    target.endTime = null;
    target.personChartPath = null;

    // Removing the listener also drops its reference to target, so the view no longer holds the
    // activity.
    returnBackView.setOnClickListener(null);
    returnBackView = null;
  }
}
