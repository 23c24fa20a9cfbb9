/*
 * Connects QuestionFeedbackListActivity's annotated fields to views in its layout and routes
 * clicks on add_tv and return_back to its onClick. The first constructor uses the window's decor
 * view as the root to search. unbind must run at most once: it clears the target's fields and
 * click listeners and drops the stored views.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import belterix.hengxinguotong.com.zhdj.R;

public class QuestionFeedbackListActivity_ViewBinding implements Unbinder {
  private QuestionFeedbackListActivity target;

  /**
   * Holds the return_back view so unbind can remove its click listener; view2131492960 does the
   * same for add_tv.
   */
  private View view2131492954;

  private View view2131492960;

  @UiThread
  public QuestionFeedbackListActivity_ViewBinding(QuestionFeedbackListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionFeedbackListActivity_ViewBinding(final QuestionFeedbackListActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type makes these lookups fail, with the quoted text
    // naming the field.
    target.readRg = Utils.findRequiredViewAsType(source, R.id.read_rg, "field 'readRg'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.add_tv, "field 'addTv' and method 'onClick'");
    target.addTv = Utils.castView(view, R.id.add_tv, "field 'addTv'", TextView.class);
    view2131492960 = view;
    // DebouncingOnClickListener forwards the click to onClick through doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.feedbackVp = Utils.findRequiredViewAsType(source, R.id.feedback_vp, "field 'feedbackVp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.return_back, "method 'onClick'");
    view2131492954 = view;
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
    QuestionFeedbackListActivity target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.readRg = null;
    target.addTv = null;
    target.feedbackVp = null;

    view2131492960.setOnClickListener(null);
    view2131492960 = null;
    view2131492954.setOnClickListener(null);
    view2131492954 = null;
  }
}
