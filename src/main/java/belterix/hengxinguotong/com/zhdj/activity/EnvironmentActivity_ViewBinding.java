/*
 * Wires EnvironmentActivity's bound fields and click handler to the views of its layout, and
 * undoes that wiring in unbind. The constructor looks up each required view by id in the source
 * view, and uses the window's decor view when only the activity is given. It attaches debouncing
 * click listeners to the exchange and back views, and both forward to the activity's onClick.
 * Those two views are kept in fields so that unbind can detach their listeners after nulling the
 * activity's view fields.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.widget.NoScrollRecyclerView;

public class EnvironmentActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  private EnvironmentActivity target;

  /**
   * Holds the exchange view so its listener can be removed in unbind.
   */
  private View view2131492967;

  /**
   * Holds the back view so its listener can be removed in unbind.
   */
  private View view2131492954;

  @UiThread
  public EnvironmentActivity_ViewBinding(EnvironmentActivity target) {
    // Uses the whole window as the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnvironmentActivity_ViewBinding(EnvironmentActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent, naming the field from the given description.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The exchange view is both a bound field and a click target, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.exchange_tv, "field 'exchangeTv' and method 'onClick'");
    target.exchangeTv = Utils.castView(view, R.id.exchange_tv, "field 'exchangeTv'", TextView.class);
    view2131492967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.realtimeDataRv = Utils.findRequiredViewAsType(source, R.id.realtime_data_rv, "field 'realtimeDataRv'", RecyclerView.class);
    target.noRealtimeData = Utils.findRequiredViewAsType(source, R.id.no_realtime_data, "field 'noRealtimeData'", TextView.class);
    target.realtimeMonitorDataRv = Utils.findRequiredViewAsType(source, R.id.realtime_monitor_data_rv, "field 'realtimeMonitorDataRv'", RecyclerView.class);
    target.noMonitorData = Utils.findRequiredViewAsType(source, R.id.no_monitor_data, "field 'noMonitorData'", TextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
    target.noMonitorChartData = Utils.findRequiredViewAsType(source, R.id.no_monitor_chart_data, "field 'noMonitorChartData'", TextView.class);
    target.warningRv = Utils.findRequiredViewAsType(source, R.id.warning_rv, "field 'warningRv'", NoScrollRecyclerView.class);
    target.noWarningChartData = Utils.findRequiredViewAsType(source, R.id.no_warning_chart_data, "field 'noWarningChartData'", TextView.class);
    // The back view has only a click binding and no field on the activity.
    view = Utils.findRequiredView(source, R.id.return_back, "method 'onClick'");
    view2131492954 = view;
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
    EnvironmentActivity target = this.target;
    // A second unbind call throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.exchangeTv = null;
    target.nameTv = null;
    target.timeTv = null;
    target.realtimeDataRv = null;
    target.noRealtimeData = null;
    target.realtimeMonitorDataRv = null;
    target.noMonitorData = null;
    target.lineChart = null;
    target.noMonitorChartData = null;
    target.warningRv = null;
    target.noWarningChartData = null;

    // Detaching the listeners drops their references to the activity.
    view2131492967.setOnClickListener(null);
    view2131492967 = null;
    view2131492954.setOnClickListener(null);
    view2131492954 = null;
  }
}
