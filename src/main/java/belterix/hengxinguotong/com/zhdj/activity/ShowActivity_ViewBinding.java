/*
 * Connects ShowActivity's title, waiting panel and WebView fields to their views, and sends clicks
 * on the back control to the activity's click method. The one-argument constructor uses the
 * window's decor view as the search root. unbind clears the same fields and the listener, and a
 * second call throws.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import belterix.hengxinguotong.com.zhdj.R;

/**
 * 内容显示
 */
public class ShowActivity_ViewBinding implements Unbinder {
  private ShowActivity target;

  /**
   * This keeps the back view so unbind can remove its listener.
   */
  private View view2131492954;

  @UiThread
  public ShowActivity_ViewBinding(ShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowActivity_ViewBinding(final ShowActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing or the view has another type,
    // and the quoted text names the field in that error.
    target.showTitle = Utils.findRequiredViewAsType(source, R.id.show_title, "field 'showTitle'", TextView.class);
    target.showWait = Utils.findRequiredViewAsType(source, R.id.show_wait, "field 'showWait'", LinearLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.return_back, "method 'click'");
    view2131492954 = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a double
    // tap calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowActivity target = this.target;
    // A null target means unbind already ran. Throwing here stops a second call from running the
    // cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showTitle = null;
    target.showWait = null;
    target.mWebView = null;

    view2131492954.setOnClickListener(null);
    view2131492954 = null;
  }
}
