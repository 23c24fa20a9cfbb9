/*
 * Connects the title, date and image fields of a NewsAdapter.NewsViewHolder to the views of one
 * inflated row, looking each up by id and casting it to its type. unbind drops the holder
 * reference first and then nulls the three fields.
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

public class NewsAdapter$NewsViewHolder_ViewBinding implements Unbinder {
  private NewsAdapter.NewsViewHolder target;

  @UiThread
  public NewsAdapter$NewsViewHolder_ViewBinding(NewsAdapter.NewsViewHolder target, View source) {
    this.target = target;

    target.newsTitleTv = Utils.findRequiredViewAsType(source, R.id.news_title_tv, "field 'newsTitleTv'", TextView.class);
    target.newsDateTv = Utils.findRequiredViewAsType(source, R.id.news_date_tv, "field 'newsDateTv'", TextView.class);
    target.newsImg = Utils.findRequiredViewAsType(source, R.id.news_img, "field 'newsImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsAdapter.NewsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind is rejected here because target is already null.
    this.target = null;

    target.newsTitleTv = null;
    target.newsDateTv = null;
    target.newsImg = null;
  }
}
