/*
 * Looks up the six views of a PersonViewHolder in its row view and stores them in the holder's
 * fields, then clears those fields on unbind().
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
import belterix.hengxinguotong.com.zhdj.adapter.PersonAdapter.PersonViewHolder;

public class PersonAdapter$PersonViewHolder_ViewBinding implements Unbinder {
  private PersonViewHolder target;

  /**
   * Each lookup throws if its id is absent from source or the view found is not of the expected
   * class. edit_rl is read as a RelativeLayout and the rest as TextViews, matching item_person.
   */
  @UiThread
  public PersonAdapter$PersonViewHolder_ViewBinding(PersonViewHolder target, View source) {
    this.target = target;

    target.companyNameTv = Utils.findRequiredViewAsType(source, R.id.company_name_tv, "field 'companyNameTv'", TextView.class);
    target.editRl = Utils.findRequiredViewAsType(source, R.id.edit_rl, "field 'editRl'", RelativeLayout.class);
    target.editTv = Utils.findRequiredViewAsType(source, R.id.edit_tv, "field 'editTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
    target.positionTv = Utils.findRequiredViewAsType(source, R.id.position_tv, "field 'positionTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonViewHolder target = this.target;
    // unbind() is one-shot: the first call nulls target, so any later call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the holder's view fields are null, so bindData must not run on it again.
    target.companyNameTv = null;
    target.editRl = null;
    target.editTv = null;
    target.nameTv = null;
    target.sexTv = null;
    target.positionTv = null;
  }
}
