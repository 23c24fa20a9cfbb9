/*
 * Connects ChangeIPActivity's annotated fields and handlers to views found under a root view, in
 * the form ButterKnife generates. The constructor looks up each required view, fills the text
 * fields and the switch, and installs listeners that forward to onCheckedChanged and onClick.
 * unbind later nulls those fields and detaches the same listeners, using the view references kept
 * in this object for that purpose.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import belterix.hengxinguotong.com.zhdj.R;

public class ChangeIPActivity_ViewBinding implements Unbinder {
  private ChangeIPActivity target;

  private View switchBtView;
  private View selectIvView;
  private View saveTvView;
  private View returnBackView;

  @UiThread
  public ChangeIPActivity_ViewBinding(ChangeIPActivity target) {
    // Uses the window's decor view as the root, which contains the layout set by setContentView,
    // so this must run after that call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeIPActivity_ViewBinding(final ChangeIPActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.showIPTv = Utils.findRequiredViewAsType(source, R.id.show_ip_tv, "field 'showIPTv'", TextView.class);
    target.IPEtv = Utils.findRequiredViewAsType(source, R.id.ip_etv, "field 'IPEtv'", EditText.class);
    target.portEtv = Utils.findRequiredViewAsType(source, R.id.port_etv, "field 'portEtv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.switch_bt, "field 'switchBt' and method 'onCheckedChanged'");
    target.switchBt = Utils.castView(view, R.id.switch_bt, "field 'switchBt'", Switch.class);
    switchBtView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_iv, "method 'onClick'");
    selectIvView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv, "method 'onClick'");
    saveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.return_back, "method 'onClick'");
    returnBackView = view;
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
    ChangeIPActivity target = this.target;
    // The first call clears target, so calling unbind a second time throws instead of clearing the
    // bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.showIPTv = null;
    target.IPEtv = null;
    target.portEtv = null;
    target.switchBt = null;

    ((CompoundButton) switchBtView).setOnCheckedChangeListener(null);
    switchBtView = null;
    selectIvView.setOnClickListener(null);
    selectIvView = null;
    saveTvView.setOnClickListener(null);
    saveTvView = null;
    returnBackView.setOnClickListener(null);
    returnBackView = null;
  }
}
