/*
 * Exercises the attendance screens against the harness server's data: the query form with its
 * company and position pickers and date/time dialogs, the result list of position groups that
 * expand into people, a person's clock records, and the statistics screen with its pie chart and
 * per-company rows. The query and statistics tests both reach the shared result screen, through
 * the search button or by tapping a company row. The private helpers confirm dialogs, answer
 * pickers, expand a group with a check of its state before and after, and read the chart's labels
 * in the same bracketed form as the list texts, so the two can be compared directly.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import belterix.hengxinguotong.com.zhdj.Harness;
import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.adapter.AttendanceAdapter;
import belterix.hengxinguotong.com.zhdj.bean.Attendance;

public class AttendanceScreensTest extends Harness {
    /**
     * Computed once when the class loads, in the same yyyy-MM-dd form that the form, the
     * statistics date and the record rows show.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Test
    public void queryListsPeopleByPositionAndAPersonsClockRecords() throws Exception {
        AttendanceRecordActivity form = openFromMenu(640);
        // The company text is filled only once the form's company request answers, so the test
        // waits for it before reading any field.
        waitUntil(() -> form.companyTv.getText().length() > 0);
        assertEquals("宏达劳务有限公司", form.companyTv.getText().toString());
        // The start time defaults to midnight of the current day.
        assertEquals(TODAY + " 00:00:00", form.startDateTv.getText().toString());

        // today, first company: one group a position, each expanding into its people
        form.searchBt.performClick();
        AttendanceResultActivity result = startNext(form);
        assertEquals("[钢筋工(1人), 木工(1人), 架子工(1人), 混凝土工(1人)]", texts(result.dataRv, R.id.position_tv));
        RecyclerView people = expand(result.dataRv, 0);
        assertEquals("[张伟]", texts(people, R.id.person_name_tv));

        // a new list reuses the rows: one of a position without people opens nothing of the row shown before
        ((AttendanceAdapter) result.dataRv.getAdapter()).setDataList(new Gson().<List<Attendance>>fromJson(
                "[{\"positionName\":\"测量员\",\"total\":0}]", new TypeToken<List<Attendance>>() {}.getType()));
        // After setDataList, row 0 is a reused view. Tapping a position whose total is 0 must
        // leave its person list GONE, not show the people the row held before.
        View empty = row(result.dataRv, 0);
        tap(empty.findViewById(R.id.top_ll));
        assertEquals(View.GONE, empty.findViewById(R.id.person_rv).getVisibility());

        // another company and position through the pickers, a name, and a start time from yesterday;
        // another company clears a position picked for the first one
        form.positionTv.performClick();
        // A position is picked for the first company on purpose, so the test can show that the
        // company change below clears it.
        choose(form, PositionSelectActivity.class, 0);
        form.companyTv.performClick();
        choose(form, CompanySelectActivity.class, 1);
        assertEquals("华建专业有限公司", form.companyTv.getText().toString());
        assertEquals("", form.positionTv.getText().toString());
        form.positionTv.performClick();
        choose(form, PositionSelectActivity.class, 0);
        assertEquals("电工", form.positionTv.getText().toString());
        form.nameEt.setText("黄");
        form.startDateTv.performClick();
        String from = pickYesterday();
        // Confirming the date opens a time dialog. Setting 0:00 and confirming it gives the start
        // text of that day at midnight.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(0, 0);
        tap(time.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(from + " 00:00:00", form.startDateTv.getText().toString());

        form.searchBt.performClick();
        result = startNext(form);
        assertEquals("[电工(1人)]", texts(result.dataRv, R.id.position_tv));
        people = expand(result.dataRv, 0);
        // Tapping the first person of the expanded group opens that person's record screen.
        tap(people, 0);
        AttendancePersonActivity person = startNext(result);
        assertEquals("黄磊", person.personNameTv.getText().toString());
        assertEquals("电工", person.personTeamTv.getText().toString());
        // Records are listed newest first, today and then yesterday. A day with two clocks shows
        // both times in one row, separated by two spaces.
        assertEquals("[" + TODAY + ", " + from + "]", texts(person.personRv, R.id.date_tv));
        assertEquals("[07:46:10, 07:41:05  17:36:20]", texts(person.personRv, R.id.time_tv));
    }

    @Test
    public void queryFormWarnsBeforeSearchingAndAnEmptyResultSaysSo() throws Exception {
        AttendanceRecordActivity form = openFromMenu(640);
        waitUntil(() -> form.companyTv.getText().length() > 0);
        form.nameEt.setText("无此人");
        tap(form.searchBt);
        AttendanceResultActivity result = startNext(form);
        waitUntil(() -> result.getString(R.string.empty_attendance).equals(toast()));
        // The empty result still opens the result screen, with no rows.
        assertEquals(0, count(result.dataRv));

        // The start time is checked before the end time. With only the end cleared the end warning
        // shows, and with both cleared the start warning shows.
        form.endDateTv.setText("");
        tap(form.searchBt);
        assertEquals(form.getString(R.string.end_time_warning), toast());
        form.startDateTv.setText("");
        tap(form.searchBt);
        assertEquals(form.getString(R.string.start_time_warning), toast());
        // Neither refused search started an activity, because the earlier result screen was
        // already taken by startNext.
        assertNull(shadowOf(form).getNextStartedActivity());

        // a project with no partners: no company, so no position picker and no search
        onProject("3");
        AttendanceRecordActivity empty = Robolectric.buildActivity(AttendanceRecordActivity.class,
                form.getIntent()).setup().get();
        waitUntil(() -> empty.getString(R.string.empty_company).equals(toast()));
        tap(empty.positionTv);
        assertEquals(empty.getString(R.string.company_warning), toast());
        // Resetting the toasts makes sure the next assertion comes from the search button and not
        // from the earlier position tap.
        ShadowToast.reset();
        empty.searchBt.performClick();
        assertEquals(empty.getString(R.string.company_warning), toast());
        assertNull(shadowOf(empty).getNextStartedActivity());
    }

    @Test
    public void statisticsCountTheDayAndOpenACompanysPeople() throws Exception {
        AttendanceStatisticsActivity stats = openFromMenu(641);
        // The list, the chart and the highest count arrive separately, so all three are waited on.
        waitUntil(() -> count(stats.attendanceRv) > 0 && stats.mPieChart.getData() != null
                && stats.highestPeopleTv.getText().length() > 0);
        assertEquals(TODAY, stats.dateTv.getText().toString());
        assertEquals("8人", stats.currentPeopleTv.getText().toString());
        assertEquals("12人", stats.highestPeopleTv.getText().toString());
        // The pie slices carry the same labels, in the same order, as the rows of the list.
        assertEquals(texts(stats.attendanceRv, R.id.position_tv), pieLabels(stats));

        // yesterday through the date picker
        stats.findViewById(R.id.time_ll).performClick();
        String day = pickYesterday();
        // The zero current count and a first row starting with "[0人/" show that yesterday's data
        // has replaced today's.
        waitUntil(() -> "0人".equals(stats.currentPeopleTv.getText().toString())
                && texts(stats.attendanceRv, R.id.count_tv).startsWith("[0人/"));
        assertEquals(day, stats.dateTv.getText().toString());
        assertEquals("14人", stats.highestPeopleTv.getText().toString());
        assertEquals(texts(stats.attendanceRv, R.id.position_tv), pieLabels(stats));
        assertTrue(texts(stats.attendanceRv, R.id.count_tv).startsWith("[0人/4人, "));

        // Tapping a company row opens the shared result screen for that company and the chosen
        // day.
        tap(stats.attendanceRv, 0);
        AttendanceResultActivity result = startNext(stats);
        assertEquals("[钢筋工(1人), 木工(1人), 架子工(1人), 混凝土工(1人)]", texts(result.dataRv, R.id.position_tv));
        assertEquals("[刘洋]", texts(expand(result.dataRv, 3), R.id.person_name_tv));

        // a day without clocks: no companies, and no slices of the day shown before
        stats.findViewById(R.id.time_ll).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so (2000, 0, 1) is January 1. No data is expected for that day:
        // the chart is cleared and the list emptied.
        date.updateDate(2000, 0, 1);
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(() -> stats.mPieChart.getData() == null);
        assertEquals(0, count(stats.attendanceRv));
    }

    /** Sets the open date dialog to yesterday and confirms; returns that date as yyyy-MM-dd. */
    private static String pickYesterday() {
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.add rolls over month and year, so on January 1 this gives December 31 of the
        // year before. Its zero-based month goes straight to updateDate, which is also zero-based.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        date.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        return new SimpleDateFormat("yyyy-MM-dd").format(yesterday.getTime());
    }

    /** Answers the picker the form started for a result: taps a row of its list and hands back what it returns. */
    private static void choose(Activity form, Class<? extends Activity> picker, int row) {
        // The picker is built from the intent the form started for a result, so that returnResult
        // can route its answer back to the form's result handler.
        Activity screen = show(picker, shadowOf(form).getNextStartedActivityForResult().intent);
        // It waits until the list holds more than row entries, so the tap always hits an existing
        // row.
        waitUntil(() -> count(list(screen)) > row);
        tap(list(screen), row);
        returnResult(form, screen);
    }

    private static RecyclerView expand(RecyclerView groups, int position) {
        // The group must start collapsed and end visible, so calling this on a group that is
        // already expanded fails the test.
        View group = row(groups, position);
        RecyclerView people = group.findViewById(R.id.person_rv);
        assertEquals(View.GONE, people.getVisibility());
        tap(group.findViewById(R.id.top_ll));
        assertEquals(View.VISIBLE, people.getVisibility());
        return people;
    }

    private static String pieLabels(AttendanceStatisticsActivity stats) {
        // The chart's entries and their labels are read from private fields by reflection, and
        // only the first data set is read.
        List<PieEntry> entries = ReflectionHelpers.getField(stats.mPieChart.getData().getDataSets().get(0), "entries");
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < entries.size(); i++) {
            // The labels are joined with ", " between brackets, which gives the same form as the
            // list's texts, e.g. "[a, b]".
            labels.append(i == 0 ? "" : ", ").append((String) ReflectionHelpers.getField(entries.get(i), "label"));
        }
        return "[" + labels + "]";
    }
}
