/*
 * Connects UpdateMaterialActivity to its layout: the constructor finds the title, add and five
 * text-entry views in a source view, assigns them to the activity's fields, and sends clicks on
 * the add and return views to the activity's onClick through debouncing listeners. unbind undoes
 * this once, clearing the fields and detaching both listeners.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import belterix.hengxinguotong.com.zhdj.R;

public class UpdateMaterialActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as already cleared.
   */
  private UpdateMaterialActivity target;

  /**
   * The clicked views are kept so unbind can remove their listeners later.
   */
  private View view2131492960;

  private View view2131492954;

  @UiThread
  public UpdateMaterialActivity_ViewBinding(UpdateMaterialActivity target) {
    // Uses the window's decor view as the source, so the whole activity view tree is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateMaterialActivity_ViewBinding(final UpdateMaterialActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or of another type; the message names the
    // field it was meant for.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // add_tv is found once and then cast, because it is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.add_tv, "field 'addTv' and method 'onClick'");
    target.addTv = Utils.castView(view, R.id.add_tv, "field 'addTv'", TextView.class);
    view2131492960 = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not submit
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.materialNameEt = Utils.findRequiredViewAsType(source, R.id.material_name_et, "field 'materialNameEt'", EditText.class);
    target.presentSituationEt = Utils.findRequiredViewAsType(source, R.id.present_situation_et, "field 'presentSituationEt'", EditText.class);
    target.inventorySituationEt = Utils.findRequiredViewAsType(source, R.id.inventory_situation_et, "field 'inventorySituationEt'", EditText.class);
    target.inspectionSituationEt = Utils.findRequiredViewAsType(source, R.id.inspection_situation_et, "field 'inspectionSituationEt'", EditText.class);
    target.acceptanceSituationEt = Utils.findRequiredViewAsType(source, R.id.acceptance_situation_et, "field 'acceptanceSituationEt'", EditText.class);
    // return_back is not stored on the activity; only its click handler is wired.
    view = Utils.findRequiredView(source, R.id.return_back, "method 'onClick'");
    view2131492954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateMaterialActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.addTv = null;
    target.materialNameEt = null;
    target.presentSituationEt = null;
    target.inventorySituationEt = null;
    target.inspectionSituationEt = null;
    target.acceptanceSituationEt = null;

    // Removing the listeners stops these views from holding a reference back to the activity.
    view2131492960.setOnClickListener(null);
    view2131492960 = null;
    view2131492954.setOnClickListener(null);
    view2131492954 = null;
  }
}
