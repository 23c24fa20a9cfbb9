/*
 * Fills the three view fields of a NoticeViewHolder (image, title and date) from its row view, and
 * sets them back to null on unbind. The holder may therefore use those views only between
 * construction and unbind().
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
import belterix.hengxinguotong.com.zhdj.adapter.NoticeAdapter.NoticeViewHolder;

public class NoticeAdapter$NoticeViewHolder_ViewBinding implements Unbinder {
  private NoticeViewHolder target;

  /**
   * Looks each view up by id under source. findRequiredViewAsType throws when an id is missing or
   * the view has another class, and the message carries the quoted field name.
   */
  @UiThread
  public NoticeAdapter$NoticeViewHolder_ViewBinding(NoticeViewHolder target, View source) {
    this.target = target;

    target.noticeImage = Utils.findRequiredViewAsType(source, R.id.notice_image, "field 'noticeImage'", ImageView.class);
    target.noticeTitle = Utils.findRequiredViewAsType(source, R.id.notice_title, "field 'noticeTitle'", TextView.class);
    target.noticeDate = Utils.findRequiredViewAsType(source, R.id.notice_date, "field 'noticeDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeViewHolder target = this.target;
    // target doubles as the bound flag: the first unbind() nulls it, so a second call throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noticeImage = null;
    target.noticeTitle = null;
    target.noticeDate = null;
  }
}
