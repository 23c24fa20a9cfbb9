/*
 * Binds UpdateSafetyStudyActivity's views: it finds each id under a root view, casts it into the
 * activity's fields, and gives five clickable views debounced listeners that forward to the
 * activity's onClick(View). unbind reverses all of this, clearing the fields and listeners and
 * marking the binding as used up.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import belterix.hengxinguotong.com.zhdj.R;

public class UpdateSafetyStudyActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which nulls it so that a second unbind fails.
   */
  private UpdateSafetyStudyActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View addTvView;

  private View startDateTvView;

  private View endDateTvView;

  private View returnBackView;

  private View addPicBtView;

  @UiThread
  public UpdateSafetyStudyActivity_ViewBinding(UpdateSafetyStudyActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateSafetyStudyActivity_ViewBinding(final UpdateSafetyStudyActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws when a required view is missing; the quoted description names the field
    // in that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_tv, "field 'addTv' and method 'onClick'");
    target.addTv = Utils.castView(view, R.id.add_tv, "field 'addTv'", TextView.class);
    addTvView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.themeEt = Utils.findRequiredViewAsType(source, R.id.theme_et, "field 'themeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.start_date_tv, "field 'startDateTv' and method 'onClick'");
    target.startDateTv = Utils.castView(view, R.id.start_date_tv, "field 'startDateTv'", TextView.class);
    startDateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_date_tv, "field 'endDateTv' and method 'onClick'");
    target.endDateTv = Utils.castView(view, R.id.end_date_tv, "field 'endDateTv'", TextView.class);
    endDateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.trainerEt = Utils.findRequiredViewAsType(source, R.id.trainer_et, "field 'trainerEt'", EditText.class);
    target.trainPlaceEt = Utils.findRequiredViewAsType(source, R.id.train_place_et, "field 'trainPlaceEt'", EditText.class);
    target.fileRv = Utils.findRequiredViewAsType(source, R.id.file_rv, "field 'fileRv'", RecyclerView.class);
    target.emptyPicture = Utils.findRequiredViewAsType(source, R.id.empty_picture, "field 'emptyPicture'", TextView.class);
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remarkEt'", EditText.class);
    // The back button and the add-picture button are bound for clicks only; the activity has no
    // field for either.
    view = Utils.findRequiredView(source, R.id.return_back, "method 'onClick'");
    returnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_pic_bt, "method 'onClick'");
    addPicBtView = view;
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
    UpdateSafetyStudyActivity target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.addTv = null;
    target.themeEt = null;
    target.startDateTv = null;
    target.endDateTv = null;
    target.trainerEt = null;
    target.trainPlaceEt = null;
    target.fileRv = null;
    target.emptyPicture = null;
    target.remarkEt = null;

    // Detaching each listener breaks the link from the view back to the activity.
    addTvView.setOnClickListener(null);
    addTvView = null;
    startDateTvView.setOnClickListener(null);
    startDateTvView = null;
    endDateTvView.setOnClickListener(null);
    endDateTvView = null;
    returnBackView.setOnClickListener(null);
    returnBackView = null;
    addPicBtView.setOnClickListener(null);
    addPicBtView = null;
  }
}
