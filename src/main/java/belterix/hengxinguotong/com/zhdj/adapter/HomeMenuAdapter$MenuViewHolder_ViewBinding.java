/*
 * Connects the label and badge fields of a HomeMenuAdapter.MenuViewHolder to the views of one
 * inflated row, looking each up by id as a TextView. unbind drops the holder reference first and
 * then nulls both fields.
 */
package belterix.hengxinguotong.com.zhdj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import belterix.hengxinguotong.com.zhdj.R;

public class HomeMenuAdapter$MenuViewHolder_ViewBinding implements Unbinder {
  private HomeMenuAdapter.MenuViewHolder target;

  @UiThread
  public HomeMenuAdapter$MenuViewHolder_ViewBinding(HomeMenuAdapter.MenuViewHolder target,
      View source) {
    this.target = target;

    target.homeMenuTv = Utils.findRequiredViewAsType(source, R.id.home_menu_tv, "field 'homeMenuTv'", TextView.class);
    target.redPointTv = Utils.findRequiredViewAsType(source, R.id.red_point_tv, "field 'redPointTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMenuAdapter.MenuViewHolder target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeMenuTv = null;
    target.redPointTv = null;
  }
}
