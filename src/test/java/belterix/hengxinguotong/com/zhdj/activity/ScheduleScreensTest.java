/*
 * Robolectric tests of the two schedule screens: the editable plan list opened from menu entry 710
 * and the read-only overview tree from entry 720. Each test waits for three top-level rows, then
 * drives taps and the percent dialog, and checks the shown percent, the nested child list under an
 * opened row and its arrow. The static helpers find views inside a row. The bind helper re-runs
 * the adapter on a holder that is already shown, so the tests can prove that visibility and arrow
 * rotation come from the plan bound, not from what the holder showed before. Expected names and
 * percents depend on the data the test server serves.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import belterix.hengxinguotong.com.zhdj.Harness;
import belterix.hengxinguotong.com.zhdj.R;

/** Schedule plan tree (710) and overview tree (720). */
public class ScheduleScreensTest extends Harness {

    /**
     * A row's own RecyclerView (data_rv) holds that plan's child plans once the row is opened, so
     * the tests can nest this call to reach deeper levels.
     */
    static RecyclerView children(RecyclerView rv, int position) {
        return row(rv, position).findViewById(R.id.data_rv);
    }

    /**
     * Returns the percent text exactly as the row shows it, with one decimal, such as "30.0%".
     */
    static String percent(RecyclerView rv, int position) {
        return text(row(rv, position), R.id.progress_tv);
    }

    /** Binds a row's holder to the plan at another position, as a scrolling list reuses it. */
    @SuppressWarnings("unchecked")
    static void bind(RecyclerView rv, RecyclerView.ViewHolder holder, int position) {
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter()).onBindViewHolder(holder, position);
    }

    /** Types into the percent dialog and confirms. */
    static void enterPercent(String text) {
        // Takes the newest dialog, so call this only right after the tap that opened the percent
        // dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.percent_et)).setText(text);
        // Confirming sends the value. Any change to the row arrives later, which is why callers
        // wait or settle afterwards.
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void planTreeChangesAndFinishesPercents() throws Exception {
        SchedulePlanListActivity plans = openFromMenu(710);
        RecyclerView rv = plans.dataRv;
        // The list fills in asynchronously from the server, so every assertion waits for the three
        // rows first.
        waitUntil(() -> count(rv) == 3);
        assertEquals("0.0%", percent(rv, 2));
        tap(row(rv, 2).findViewById(R.id.modify_tv));
        enterPercent("30");
        // Entering "30" comes back formatted as "30.0%", one decimal place.
        waitUntil(() -> percent(rv, 2).equals("30.0%"));

        // Tapping the left area (left_ll) opens the row and loads its children into the nested
        // list.
        tap(row(rv, 0).findViewById(R.id.left_ll));
        waitUntil(() -> count(children(rv, 0)) == 2);
        // the open row's holder reused for a plan not opened shows no children, and again those of its own plan
        RecyclerView.ViewHolder open = rv.findViewHolderForAdapterPosition(0);
        // Binding the opened row's holder to row 1, which was never opened, must hide the nested
        // list. Binding it back to row 0 must show that row's children again.
        bind(rv, open, 1);
        assertEquals(View.GONE, open.itemView.findViewById(R.id.data_rv).getVisibility());
        bind(rv, open, 0);
        RecyclerView nested = children(rv, 0);
        assertEquals(View.VISIBLE, nested.getVisibility());
        // Lets the arrow's rotation finish so that the 90 degree check sees the end state.
        settle();
        assertEquals(90f, open.itemView.findViewById(R.id.youjiantou).getRotation(), 0f);
        assertEquals("60.0%", percent(nested, 1));
        // Finishing a child sets it to 100.0% and hides its right_ll area.
        tap(row(nested, 1).findViewById(R.id.finish_tv));
        waitUntil(() -> percent(nested, 1).equals("100.0%"));
        assertEquals(View.GONE, row(nested, 1).findViewById(R.id.right_ll).getVisibility());
    }

    @Test
    public void overviewTreeOpensLevelsReadOnly() throws Exception {
        ScheduleManageListActivity overview = openFromMenu(720);
        RecyclerView rv = overview.dataRv;
        waitUntil(() -> count(rv) == 3);
        // In the overview a tap on the whole row opens it, and it opens three levels deep.
        tap(row(rv, 1));
        waitUntil(() -> count(children(rv, 1)) == 2);
        RecyclerView level2 = children(rv, 1);
        tap(row(level2, 0));
        waitUntil(() -> count(children(level2, 0)) == 2);
        RecyclerView level3 = children(level2, 0);
        assertEquals("钢筋绑扎", text(row(level3, 0), R.id.name_tv));
        // Overview rows have no modify_tv view at all, which is what makes the tree read-only.
        assertEquals(null, row(rv, 1).findViewById(R.id.modify_tv));

        // reused holders take the state of the plan they show: a leaf's hidden arrow, the open row's child list
        tap(row(level3, 0));
        // Tapping a leaf loads nothing and hides its arrow.
        waitUntil(() -> row(level3, 0).findViewById(R.id.youjiantou).getVisibility() == View.GONE);
        RecyclerView.ViewHolder leaf = level3.findViewHolderForAdapterPosition(0);
        // Row 1 at level three is not a leaf, so the reused leaf holder must show the arrow again.
        bind(level3, leaf, 1);
        assertEquals(View.VISIBLE, leaf.itemView.findViewById(R.id.youjiantou).getVisibility());
        RecyclerView.ViewHolder open = rv.findViewHolderForAdapterPosition(1);
        bind(rv, open, 0);
        assertEquals(View.GONE, open.itemView.findViewById(R.id.data_rv).getVisibility());
        bind(rv, open, 1);
        settle();
        assertEquals(90f, open.itemView.findViewById(R.id.youjiantou).getRotation(), 0f);

        // A second tap on an opened row closes it and hides its child list.
        tap(row(rv, 1));
        assertEquals(View.GONE, children(rv, 1).getVisibility());
    }

    @Test
    public void percentCheckSkipsNonNumbersAndShowsRejection() throws Exception {
        SchedulePlanListActivity plans = openFromMenu(710);
        RecyclerView rv = plans.dataRv;
        waitUntil(() -> count(rv) == 3);
        tap(row(rv, 0).findViewById(R.id.modify_tv));
        // Non-numeric input shows no toast at all, so no rejection message from the server reaches
        // the screen.
        enterPercent("abc");
        settle();
        assertNull(toast());
        // A parent's progress follows its children: the server refuses it and the row keeps its percent.
        tap(row(rv, 0).findViewById(R.id.modify_tv));
        // Row 0 has children, so the server refuses a percent below 100. The refusal shows as a
        // toast and the row stays at 80.0%.
        enterPercent("50");
        waitUntil(() -> toast() != null);
        assertTrue(toast().contains("请修改子计划的进度"));
        assertEquals("80.0%", percent(rv, 0));

        tap(row(rv, 0).findViewById(R.id.left_ll));
        waitUntil(() -> count(children(rv, 0)) == 2);
        RecyclerView nested = children(rv, 0);
        tap(row(nested, 1).findViewById(R.id.modify_tv));
        // Empty input changes nothing, and the child stays at 60.0%.
        enterPercent("");
        settle();
        assertEquals("60.0%", percent(nested, 1));
    }
}
