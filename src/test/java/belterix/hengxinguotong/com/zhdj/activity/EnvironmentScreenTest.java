/*
 * Checks the environment-monitoring screen: a live reading per metric with a warning circle, a row
 * of chips that picks the metric the line chart draws, a warning list, and a dialog that switches
 * device. The screen fills in asynchronously, so the test waits for both chart data and warnings
 * before reading anything. Private helpers turn a list or the chart into one short string, so a
 * single assertEquals compares a whole row of state; chart reads the chart library's data set
 * fields by reflection.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import belterix.hengxinguotong.com.zhdj.Harness;
import belterix.hengxinguotong.com.zhdj.R;

public class EnvironmentScreenTest extends Harness {

    @Test
    public void monitoringShowsLiveValuesChartAndWarningsAndSwitchesDevice() throws Exception {
        EnvironmentActivity env = openFromMenu(300);
        // Waiting on both the chart data and the warning list keeps the assertions below from
        // reading a half-loaded screen.
        waitUntil(() -> env.lineChart.getData() != null && count(env.warningRv) > 0);
        assertEquals("1号扬尘监测仪", env.nameTv.getText().toString());
        assertEquals(View.VISIBLE, env.exchangeTv.getVisibility());
        assertEquals("[温度(℃), 湿度(%), PM2.5(μg/m³), PM10(μg/m³), 噪声(dB), 风速(m/s)]",
                texts(env.realtimeDataRv, R.id.lable_tv));
        assertEquals("[26.3, 49, 48, 95, 72, 2.2]", texts(env.realtimeDataRv, R.id.count_tv));
        // Only noise, at 72 dB, gets the red circle, and it is the same value the first warning
        // reports as over its upper limit.
        assertEquals("[0, 0, 0, 0, 1, 0]", warningCircles(env.realtimeDataRv));
        // the first metric is chosen and drawn
        assertEquals("[true, false, false, false, false, false]", chips(env.realtimeMonitorDataRv));
        // The string is label, first point, last point: x 8 with y 18.2 and x 15 with y 26.3, the
        // last y matching the live temperature 26.3.
        assertEquals("温度 8:18.2 15:26.3", chart(env));
        assertEquals(6, count(env.warningRv));
        assertTrue(texts(env.warningRv, R.id.content_tv).startsWith("[噪声超过上限，当前值72dB, "));

        // another metric from the chips drives the chart
        tap(env.realtimeMonitorDataRv, 4);
        waitUntil(() -> chart(env).startsWith("噪声"));
        assertEquals("噪声 8:58.0 15:72.0", chart(env));
        assertEquals("[false, false, false, false, true, false]", chips(env.realtimeMonitorDataRv));

        // the second device through the dialog: its values and warnings, back on the first metric
        env.exchangeTv.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView devices = dialog.findViewById(R.id.menu_rv);
        assertEquals("[1号扬尘监测仪, 2号扬尘监测仪]", texts(devices, R.id.name_tv));
        tap(devices, 1);
        // Picking a device closes the dialog at once, before the new device's data arrives.
        assertEquals(false, dialog.isShowing());
        // The switch resets the chart to the first metric, so waiting for the temperature label
        // and the second device's 2 warnings shows the reload has finished.
        waitUntil(() -> count(env.warningRv) == 2 && chart(env).startsWith("温度"));
        assertEquals("2号扬尘监测仪", env.nameTv.getText().toString());
        assertEquals("[25.0, 51, 42, 85, 56, 2.1]", texts(env.realtimeDataRv, R.id.count_tv));
        // All readings of the second device are within limits, so every circle is green.
        assertEquals("[0, 0, 0, 0, 0, 0]", warningCircles(env.realtimeDataRv));
        assertEquals("温度 8:17.8 15:25.0", chart(env));
        assertEquals("[true, false, false, false, false, false]", chips(env.realtimeMonitorDataRv));
    }

    @Test
    public void projectWithoutDevicesSaysSoAndOffersNoSwitch() {
        login();
        // Project 3 has no monitoring devices, so the screen shows its empty text and hides the
        // switch button.
        onProject("3");
        // The screen is built directly instead of from the menu so that it starts after onProject
        // has changed the current project.
        EnvironmentActivity env = Robolectric.buildActivity(EnvironmentActivity.class).setup().get();
        waitUntil(() -> "无环境监测设备".equals(env.nameTv.getText().toString()));
        assertEquals(View.GONE, env.exchangeTv.getVisibility());
    }

    /** 1 where a live value shows the warning (red) circle, 0 for the green one. */
    private static String warningCircles(RecyclerView list) {
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < count(list); i++) {
            ImageView circle = row(list, i).findViewById(R.id.bg_img);
            // Robolectric records the resource id a drawable was created from, which is how red
            // and green circles are told apart.
            int res = shadowOf(circle.getDrawable()).getCreatedFromResId();
            // A circle drawn from neither drawable gives -1, so an unexpected image fails the
            // comparison instead of passing as green.
            marks.append(i == 0 ? "" : ", ").append(res == R.drawable.red_circle ? 1 : res == R.drawable.green_circle ? 0 : -1);
        }
        return "[" + marks + "]";
    }

    private static String chips(RecyclerView list) {
        StringBuilder states = new StringBuilder();
        for (int i = 0; i < count(list); i++) {
            View chip = row(list, i).findViewById(R.id.lable_tv);
            // One true or false per chip, in list order, taken from the enabled flag of its
            // lable_tv.
            states.append(i == 0 ? "" : ", ").append(chip.isEnabled());
        }
        return "[" + states + "]";
    }

    /** The chart's label, first and last point. */
    private static String chart(EnvironmentActivity env) {
        // Returns an empty string before the chart has data, so waitUntil conditions can call it
        // without a null check.
        if (env.lineChart.getData() == null) {
            return "";
        }
        Object set = env.lineChart.getData().getDataSets().get(0);
        // entries and label are read by reflection from the first data set, so these field names
        // have to match the chart library's classes.
        List<Entry> entries = ReflectionHelpers.getField(set, "entries");
        return ReflectionHelpers.getField(set, "label") + " " + point(entries.get(0)) + " "
                + point(entries.get(entries.size() - 1));
    }

    private static String point(Entry entry) {
        // x is cast to int, so 8.0 prints as 8, while y keeps its float form, such as 18.2.
        return (int) (float) ReflectionHelpers.<Float>getField(entry, "x") + ":" + ReflectionHelpers.getField(entry, "y");
    }
}
