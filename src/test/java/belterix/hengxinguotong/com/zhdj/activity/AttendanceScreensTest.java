package belterix.hengxinguotong.com.zhdj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.PieEntry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import belterix.hengxinguotong.com.zhdj.Harness;
import belterix.hengxinguotong.com.zhdj.R;

public class AttendanceScreensTest extends FieldScreensTestBase {
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Test
    public void queryListsPeopleByPositionAndAPersonsClockRecords() throws Exception {
        AttendanceRecordActivity form = h.openFromMenu(640);
        Harness.waitUntil(() -> form.companyTv.getText().length() > 0);
        assertEquals("宏达劳务有限公司", form.companyTv.getText().toString());
        assertEquals(TODAY + " 00:00:00", form.startDateTv.getText().toString());

        // today, first company: one group a position, each expanding into its people
        form.searchBt.performClick();
        AttendanceResultActivity result = Harness.startNext(form);
        assertEquals("[钢筋工(1人), 木工(1人), 架子工(1人), 混凝土工(1人)]", rows(result.dataRv, R.id.position_tv));
        RecyclerView people = expand(result.dataRv, 0);
        assertEquals("[张伟]", rows(people, R.id.person_name_tv));

        // another company and position through the pickers, a name, and a start time from yesterday
        form.companyTv.performClick();
        choose(form, CompanySelectActivity.class, 1);
        assertEquals("华建专业有限公司", form.companyTv.getText().toString());
        form.positionTv.performClick();
        choose(form, PositionSelectActivity.class, 0);
        assertEquals("电工", form.positionTv.getText().toString());
        form.nameEt.setText("黄");
        form.startDateTv.performClick();
        String from = pickYesterday();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(0, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(from + " 00:00:00", form.startDateTv.getText().toString());

        form.searchBt.performClick();
        result = Harness.startNext(form);
        assertEquals("[电工(1人)]", rows(result.dataRv, R.id.position_tv));
        people = expand(result.dataRv, 0);
        Harness.tap(people, 0);
        AttendancePersonActivity person = Harness.startNext(result);
        assertEquals("黄磊", person.personNameTv.getText().toString());
        assertEquals("电工", person.personTeamTv.getText().toString());
        assertEquals("[" + TODAY + ", " + from + "]", rows(person.personRv, R.id.date_tv));
        assertEquals("[07:46:10, 07:41:05  17:36:20]", rows(person.personRv, R.id.time_tv));
    }

    @Test
    public void queryFormWarnsBeforeSearchingAndAnEmptyResultSaysSo() throws Exception {
        AttendanceRecordActivity form = h.openFromMenu(640);
        Harness.waitUntil(() -> form.companyTv.getText().length() > 0);
        form.nameEt.setText("无此人");
        form.searchBt.performClick();
        idle();
        AttendanceResultActivity result = Harness.startNext(form);
        Harness.waitUntil(() -> result.getString(R.string.empty_attendance).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, result.dataRv.getAdapter().getItemCount());

        form.endDateTv.setText("");
        form.searchBt.performClick();
        idle();
        assertEquals(form.getString(R.string.end_time_warning), ShadowToast.getTextOfLatestToast());
        form.startDateTv.setText("");
        form.searchBt.performClick();
        idle();
        assertEquals(form.getString(R.string.start_time_warning), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        // a project with no partners: no company, so no position picker and no search
        onProject("3");
        AttendanceRecordActivity empty = Robolectric.buildActivity(AttendanceRecordActivity.class,
                form.getIntent()).setup().get();
        Harness.waitUntil(() -> empty.getString(R.string.empty_company).equals(ShadowToast.getTextOfLatestToast()));
        empty.positionTv.performClick();
        idle();
        assertEquals(empty.getString(R.string.company_warning), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        empty.searchBt.performClick();
        assertEquals(empty.getString(R.string.company_warning), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(empty).getNextStartedActivity());
    }

    @Test
    public void statisticsCountTheDayAndOpenACompanysPeople() throws Exception {
        AttendanceStatisticsActivity stats = h.openFromMenu(641);
        Harness.waitUntil(() -> stats.attendanceRv.getAdapter().getItemCount() > 0 && stats.mPieChart.getData() != null
                && stats.highestPeopleTv.getText().length() > 0);
        assertEquals(TODAY, stats.dateTv.getText().toString());
        assertEquals("8人", stats.currentPeopleTv.getText().toString());
        assertEquals("12人", stats.highestPeopleTv.getText().toString());
        assertEquals(rows(stats.attendanceRv, R.id.position_tv), pieLabels(stats));

        // yesterday through the date picker
        stats.findViewById(R.id.time_ll).performClick();
        String day = pickYesterday();
        Harness.waitUntil(() -> "0人".equals(stats.currentPeopleTv.getText().toString())
                && rows(stats.attendanceRv, R.id.count_tv).startsWith("[0人/"));
        assertEquals(day, stats.dateTv.getText().toString());
        assertEquals("14人", stats.highestPeopleTv.getText().toString());
        assertEquals(rows(stats.attendanceRv, R.id.position_tv), pieLabels(stats));
        assertTrue(rows(stats.attendanceRv, R.id.count_tv).startsWith("[0人/4人, "));

        Harness.tap(stats.attendanceRv, 0);
        AttendanceResultActivity result = Harness.startNext(stats);
        assertEquals("[钢筋工(1人), 木工(1人), 架子工(1人), 混凝土工(1人)]", rows(result.dataRv, R.id.position_tv));
        assertEquals("[刘洋]", rows(expand(result.dataRv, 3), R.id.person_name_tv));
    }

    /** Sets the open date dialog to yesterday and confirms; returns that date as yyyy-MM-dd. */
    private static String pickYesterday() {
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        date.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return new SimpleDateFormat("yyyy-MM-dd").format(yesterday.getTime());
    }

    /** Answers the picker the form started for a result: taps a row of its list and hands back what it returns. */
    private static void choose(Activity form, Class<? extends Activity> picker, int row) {
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(picker.getName(), request.intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(picker, request.intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.data_rv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the position list loads 500 ms after opening
        Harness.waitUntil(() -> list.getAdapter().getItemCount() > row);
        Harness.tap(list, row);
        shadowOf(form).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static RecyclerView expand(RecyclerView groups, int position) {
        groups.scrollToPosition(position);
        idle();
        View row = groups.findViewHolderForAdapterPosition(position).itemView;
        RecyclerView people = row.findViewById(R.id.person_rv);
        assertEquals(View.GONE, people.getVisibility());
        row.findViewById(R.id.top_ll).performClick();
        assertEquals(View.VISIBLE, people.getVisibility());
        idle();
        return people;
    }

    private static String pieLabels(AttendanceStatisticsActivity stats) {
        DataSet<?> set = (DataSet<?>) stats.mPieChart.getData().getDataSets().get(0);
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < set.getEntryCount(); i++) {
            labels.append(i == 0 ? "" : ", ").append(((PieEntry) set.getEntryForIndex(i)).getLabel());
        }
        return "[" + labels + "]";
    }
}
