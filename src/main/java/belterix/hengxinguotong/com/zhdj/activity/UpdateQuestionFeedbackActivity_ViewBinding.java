/*
 * Connects UpdateQuestionFeedbackActivity's view fields to views found by id and routes three
 * clicks to its onClick. The constructor looks up each view and stores it in the matching activity
 * field. unbind nulls those fields and removes the listeners again.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import belterix.hengxinguotong.com.zhdj.R;

public class UpdateQuestionFeedbackActivity_ViewBinding implements Unbinder {
  private UpdateQuestionFeedbackActivity target;

  /**
   * These three view fields keep the views that got click listeners, so unbind can detach them
   * later.
   */
  private View view2131492960;

  private View view2131493076;

  private View view2131492954;

  @UiThread
  public UpdateQuestionFeedbackActivity_ViewBinding(UpdateQuestionFeedbackActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateQuestionFeedbackActivity_ViewBinding(final UpdateQuestionFeedbackActivity target,
      View source) {
    this.target = target;

    View view;
    // The "Required" lookups fail with an exception naming the given field or method if the id is
    // absent or the view has the wrong type, instead of leaving a null field.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_tv, "field 'addTv' and method 'onClick'");
    target.addTv = Utils.castView(view, R.id.add_tv, "field 'addTv'", TextView.class);
    view2131492960 = view;
    // The debouncing listener drops a click that comes too soon after the previous one, so one
    // quick tap cannot submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.assignor_tv, "field 'assignorTv' and method 'onClick'");
    target.assignorTv = Utils.castView(view, R.id.assignor_tv, "field 'assignorTv'", TextView.class);
    view2131493076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contactNameEt = Utils.findRequiredViewAsType(source, R.id.contact_name_et, "field 'contactNameEt'", EditText.class);
    target.contactMobileEt = Utils.findRequiredViewAsType(source, R.id.contact_mobile_et, "field 'contactMobileEt'", EditText.class);
    target.questionDescriptionEt = Utils.findRequiredViewAsType(source, R.id.question_description_et, "field 'questionDescriptionEt'", EditText.class);
    target.createByRl = Utils.findRequiredViewAsType(source, R.id.create_by_rl, "field 'createByRl'", RelativeLayout.class);
    target.createByTv = Utils.findRequiredViewAsType(source, R.id.create_by_tv, "field 'createByTv'", TextView.class);
    target.timeRl = Utils.findRequiredViewAsType(source, R.id.time_rl, "field 'timeRl'", RelativeLayout.class);
    target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.create_time_tv, "field 'createTimeTv'", TextView.class);
    // return_back has no field in the activity; it is looked up only to attach the click handler.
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
    UpdateQuestionFeedbackActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.addTv = null;
    target.assignorTv = null;
    target.contactNameEt = null;
    target.contactMobileEt = null;
    target.questionDescriptionEt = null;
    target.createByRl = null;
    target.createByTv = null;
    target.timeRl = null;
    target.createTimeTv = null;

    // Listeners are detached before the references are dropped, so the released views no longer
    // call into the activity.
    view2131492960.setOnClickListener(null);
    view2131492960 = null;
    view2131493076.setOnClickListener(null);
    view2131493076 = null;
    view2131492954.setOnClickListener(null);
    view2131492954 = null;
  }
}
