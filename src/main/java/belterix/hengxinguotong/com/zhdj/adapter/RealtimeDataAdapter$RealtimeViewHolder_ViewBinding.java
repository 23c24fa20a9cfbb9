/*
 * Binds the background image, value text and label text of a realtime-data row to its holder and
 * clears them on unbind. unbind throws if it is called after the fields were already cleared.
 */
package belterix.hengxinguotong.com.zhdj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import belterix.hengxinguotong.com.zhdj.R;

public class RealtimeDataAdapter$RealtimeViewHolder_ViewBinding implements Unbinder {
  private RealtimeDataAdapter.RealtimeViewHolder target;

  @UiThread
  public RealtimeDataAdapter$RealtimeViewHolder_ViewBinding(
      RealtimeDataAdapter.RealtimeViewHolder target, View source) {
    this.target = target;

    // These lookups throw when an id is missing or a view has the wrong type, with the quoted
    // field name in the message.
    target.bgImg = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'bgImg'", ImageView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    target.lableTv = Utils.findRequiredViewAsType(source, R.id.lable_tv, "field 'lableTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealtimeDataAdapter.RealtimeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the fields, so any repeat unbind fails at the check above.
    this.target = null;

    target.bgImg = null;
    target.countTv = null;
    target.lableTv = null;
  }
}
