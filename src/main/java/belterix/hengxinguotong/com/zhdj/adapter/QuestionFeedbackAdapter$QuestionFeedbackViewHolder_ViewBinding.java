/*
 * Looks up the five text views and the edit container of a question-feedback row and stores them
 * in the holder's fields. unbind sets all six back to null so the holder stops referring to the
 * row's views.
 */
package belterix.hengxinguotong.com.zhdj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import belterix.hengxinguotong.com.zhdj.R;

public class QuestionFeedbackAdapter$QuestionFeedbackViewHolder_ViewBinding implements Unbinder {
  private QuestionFeedbackAdapter.QuestionFeedbackViewHolder target;

  @UiThread
  public QuestionFeedbackAdapter$QuestionFeedbackViewHolder_ViewBinding(
      QuestionFeedbackAdapter.QuestionFeedbackViewHolder target, View source) {
    this.target = target;

    // Each call throws when its id is missing from the row or the view has a different type, and
    // names the field in the message. The lookups are independent of one another, so their order
    // does not matter.
    target.questionDescriptionTv = Utils.findRequiredViewAsType(source, R.id.question_description_tv, "field 'questionDescriptionTv'", TextView.class);
    target.createByTv = Utils.findRequiredViewAsType(source, R.id.createby_tv, "field 'createByTv'", TextView.class);
    target.assignorTv = Utils.findRequiredViewAsType(source, R.id.assignor_tv, "field 'assignorTv'", TextView.class);
    target.contactNameTv = Utils.findRequiredViewAsType(source, R.id.contact_name_tv, "field 'contactNameTv'", TextView.class);
    target.contactMobileTv = Utils.findRequiredViewAsType(source, R.id.contact_mobile_tv, "field 'contactMobileTv'", TextView.class);
    target.editRl = Utils.findRequiredViewAsType(source, R.id.edit_rl, "field 'editRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionFeedbackAdapter.QuestionFeedbackViewHolder target = this.target;
    // Only one unbind is allowed; target is set to null right after this check, so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionDescriptionTv = null;
    target.createByTv = null;
    target.assignorTv = null;
    target.contactNameTv = null;
    target.contactMobileTv = null;
    target.editRl = null;
  }
}
