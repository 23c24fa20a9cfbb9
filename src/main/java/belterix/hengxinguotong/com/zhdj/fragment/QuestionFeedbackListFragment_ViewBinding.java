/*
 * Binds QuestionFeedbackListFragment's refreshList field to the refresh_list view and clears it
 * again on unbind.
 */
package belterix.hengxinguotong.com.zhdj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jingchen.pulltorefresh.PullToRefreshLayout;

import belterix.hengxinguotong.com.zhdj.R;

public class QuestionFeedbackListFragment_ViewBinding implements Unbinder {
  private QuestionFeedbackListFragment target;

  @UiThread
  public QuestionFeedbackListFragment_ViewBinding(QuestionFeedbackListFragment target,
      View source) {
    this.target = target;

    // Throws if the view with refresh_list is missing or is not a PullToRefreshLayout; the field
    // text names it in the error.
    target.refreshList = Utils.findRequiredViewAsType(source, R.id.refresh_list, "field 'refreshList'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionFeedbackListFragment target = this.target;
    // A second unbind throws because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshList = null;
  }
}
