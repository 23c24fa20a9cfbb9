/*
 * Connects HomeFragment's annotated fields and click method to views found under a source view,
 * and undoes that. The constructor finds each required view by id, checks its type, stores it in
 * the target, and puts debounced click listeners on the project title and notice row that forward
 * to target.onClick(View). It keeps those two views so unbind can detach their listeners. unbind
 * may run only once: it nulls the target's fields, removes both listeners, and throws
 * IllegalStateException if called again.
 */
package belterix.hengxinguotong.com.zhdj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jingchen.pulltorefresh.PullToRefreshLayout;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.widget.CircleView;
import belterix.hengxinguotong.com.zhdj.widget.TopScrollView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; unbind also uses it to tell whether the bindings are already cleared.
   */
  private HomeFragment target;

  /**
   * Held only so unbind can remove the click listeners.
   */
  private View view2131493148;
  private View view2131493149;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.refreshList = Utils.findRequiredViewAsType(source, R.id.refresh_list, "field 'refreshList'", PullToRefreshLayout.class);
    target.mTopScrollView = Utils.findRequiredViewAsType(source, R.id.mTopScrollView, "field 'mTopScrollView'", TopScrollView.class);
    // One lookup serves both the field and the click listener; the message names both in case the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.project_tv, "field 'projectTv' and method 'onClick'");
    target.projectTv = Utils.castView(view, R.id.project_tv, "field 'projectTv'", TextView.class);
    view2131493148 = view;
    // The debouncing listener forwards a click only when no earlier click is still being handled,
    // so rapid repeat taps do not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.homeMenuRv = Utils.findRequiredViewAsType(source, R.id.home_menu_rv, "field 'homeMenuRv'", RecyclerView.class);
    target.homePower = Utils.findRequiredViewAsType(source, R.id.home_power, "field 'homePower'", CircleView.class);
    target.homeIncome = Utils.findRequiredViewAsType(source, R.id.home_income, "field 'homeIncome'", CircleView.class);
    target.homeReduce = Utils.findRequiredViewAsType(source, R.id.home_reduce, "field 'homeReduce'", CircleView.class);
    target.topNoticeTv = Utils.findRequiredViewAsType(source, R.id.top_notice_tv, "field 'topNoticeTv'", TextView.class);
    target.bottomNoticeTv = Utils.findRequiredViewAsType(source, R.id.bottom_notice_tv, "field 'bottomNoticeTv'", TextView.class);
    target.homeBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'homeBanner'", FrameLayout.class);
    // notice_ll has no field, only the click method, so it is not cast.
    view = Utils.findRequiredView(source, R.id.notice_ll, "method 'onClick'");
    view2131493149 = view;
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
    HomeFragment target = this.target;
    // Clearing target first makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshList = null;
    target.mTopScrollView = null;
    target.projectTv = null;
    target.homeMenuRv = null;
    target.homePower = null;
    target.homeIncome = null;
    target.homeReduce = null;
    target.topNoticeTv = null;
    target.bottomNoticeTv = null;
    target.homeBanner = null;

    // Removing the listeners stops clicks from reaching a fragment whose view fields are now null.
    view2131493148.setOnClickListener(null);
    view2131493148 = null;
    view2131493149.setOnClickListener(null);
    view2131493149 = null;
  }
}
