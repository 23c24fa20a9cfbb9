/*
 * Exercises the safety screens: knowledge list and detail, the training and plan lists that share
 * SafetyStudyListActivity, their shared form UpdateSafetyStudyActivity, and the ImageActivity
 * viewer. Several steps read and write activity fields such as fileRv, themeEt and startDateTv
 * directly instead of finding views by id. The training test depends on order: it writes two PNG
 * files to external storage before opening the multi image selector. It then saves, and checks
 * that both the reload after the save and a later search start again at page one.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import belterix.hengxinguotong.com.zhdj.Harness;
import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.adapter.ImageAdapter;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** Safety knowledge (670), training (650) and plans (660), and the picture viewer. */
public class SafetyScreensTest extends Harness {

    @Test
    public void knowledgeListFiltersByTypePagesAndOpensDetail() throws Exception {
        SafeKnowledgeListActivity knowledge = openFromMenu(670);
        RecyclerView rv = list(knowledge);
        waitUntil(() -> count(rv) == 10);
        pull(knowledge.findViewById(R.id.refresh_list), 400, 100);
        // Thirteen knowledge items: ten on the first page and three more after the upward pull.
        waitUntil(() -> count(rv) == 13);
        tap(knowledge, R.id.type_tv);
        // Index 2 of the type dialog, applied with search, leaves the four emergency plan items.
        pick(2);
        tap(knowledge, R.id.search_bt);
        waitUntil(() -> count(rv) == 4);
        assertEquals("火灾应急预案", text(row(rv, 0), R.id.knowledge_title_tv));

        tap(rv, 0);
        UpdateSafeKnowledgeActivity detail = startNext(knowledge);
        // The detail loads after a request; once fileRv has its row, pictureRv holds one and
        // typeTv shows the same type as the filter.
        waitUntil(() -> count(detail.fileRv) == 1);
        assertEquals(1, count(detail.pictureRv));
        assertEquals(knowledge.getString(R.string.emergency_plan), detail.typeTv.getText().toString());
    }

    @Test
    public void trainingSearchesAndAddsRecordWithPictures() throws Exception {
        SafetyStudyListActivity training = openFromMenu(650);
        RecyclerView rv = list(training);
        waitUntil(() -> count(rv) == 10);
        pull(training.findViewById(R.id.refresh_list), 400, 100);
        waitUntil(() -> count(rv) == 11);

        // the reload after a save, and a search, after a second page each start again at page 1
        tap(training, R.id.add_tv);
        UpdateSafetyStudyActivity add = startNext(training);
        add.themeEt.setText("脚手架搭设培训");
        add.trainerEt.setText("陈刚");
        add.trainPlaceEt.setText("二号楼");
        add.remarkEt.setText("班组长参加");
        tap(add, R.id.start_date_tv);
        DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 11 is the twelfth month. Confirming the date opens
        // a TimePickerDialog, and the field is filled, with seconds at zero, only after that is
        // confirmed too.
        day.updateDate(2026, 11, 20);
        tap(day.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        tap(time.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2026-12-20 09:30:00", add.startDateTv.getText().toString());

        File dir = Environment.getExternalStorageDirectory();
        for (String name : new String[]{"a.png", "b.png"}) {
            FileOutputStream out = new FileOutputStream(new File(dir, name));
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
        // Tapping the picture in fileRv's first row opens the multi image selector.
        tap(row(add.fileRv, 0).findViewById(R.id.pic_img));
        MultiImageSelectorActivity selector = startNext(add);
        // The selector's views are reached by position: under the content view's first child,
        // index 1 is the image list and index 2 a bar whose last child confirms the choice.
        ViewGroup root = (ViewGroup) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0);
        ListView images = (ListView) root.getChildAt(1);
        images.performItemClick(null, 0, 0);
        images.performItemClick(null, 1, 1);
        ViewGroup bar = (ViewGroup) root.getChildAt(2);
        tap(bar.getChildAt(bar.getChildCount() - 1));
        returnResult(add, selector);
        // After the two chosen images fileRv holds three rows; the delete button on row 0 removes
        // one.
        assertEquals(3, count(add.fileRv));
        tap(row(add.fileRv, 0).findViewById(R.id.delete_img));
        assertEquals(2, count(add.fileRv));

        tap(add, R.id.add_tv);
        waitUntil(add::isFinishing);
        returnResult(training, add);
        // The reload after the save starts at page one, so eleven rows drop back to ten with the
        // new record first.
        waitUntil(() -> count(rv) == 10);
        assertEquals("脚手架搭设培训", text(row(rv, 0), R.id.theme_tv));
        pull(training.findViewById(R.id.refresh_list), 400, 100);
        waitUntil(() -> count(rv) == 12);
        training.themeEt.setText("培训");
        training.trainerEt.setText("陈刚");
        tap(training, R.id.search_bt);
        // Theme and trainer filters combine, and two records match both.
        waitUntil(() -> count(rv) == 2);
        assertEquals("脚手架搭设培训", text(row(rv, 0), R.id.theme_tv));

        tap(rv, 0);
        UpdateSafetyStudyActivity view = startNext(training);
        assertEquals(training.getString(R.string.train_detail), view.titleTv.getText().toString());
        assertEquals("2026-12-20 09:30:00", view.startDateTv.getText().toString());
        assertEquals(1, count(view.fileRv));
    }

    @Test
    public void planPictureOpensViewerThatPagesWithIndicator() throws Exception {
        SafetyStudyListActivity plans = openFromMenu(660);
        RecyclerView rv = list(plans);
        waitUntil(() -> count(rv) == 10);
        assertEquals("年度安全生产规划", text(row(rv, 0), R.id.theme_tv));
        tap(rv, 0);
        UpdateSafetyStudyActivity view = startNext(plans);
        assertEquals(plans.getString(R.string.plan_detail), view.titleTv.getText().toString());
        // Tapping the second picture opens the viewer on page 1, with one radio button per
        // picture.
        tap(row(view.fileRv, 1).findViewById(R.id.pic_img));

        ImageActivity viewer = startNext(view);
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertEquals(2, viewer.mRadioGroup.getChildCount());
        assertEquals(viewer.mRadioGroup.getChildAt(1).getId(), viewer.mRadioGroup.getCheckedRadioButtonId());
        // Changing the page moves the checked radio button with it.
        viewer.viewPager.setCurrentItem(0);
        assertEquals(viewer.mRadioGroup.getChildAt(0).getId(), viewer.mRadioGroup.getCheckedRadioButtonId());
        // The page fragment is taken from the adapter so that its zoom image can be checked once
        // loaded.
        Fragment page = ((ImageAdapter) viewer.viewPager.getAdapter()).getItem(0);
        ImageView image = page.getView().findViewById(R.id.zoom_img);
        // Glide fades from the placeholder to the picture it fetched from the server.
        waitUntil(() -> image.getDrawable() instanceof TransitionDrawable);
    }

    @Test
    public void studyFormWarnsOnFirstEmptyField() throws Exception {
        SafetyStudyListActivity plans = openFromMenu(660);
        tap(plans, R.id.add_tv);
        UpdateSafetyStudyActivity add = startNext(plans);
        assertEquals(plans.getString(R.string.add_plan), add.titleTv.getText().toString());
        // Fields and warnings are paired by index in the order the form checks them. Each save
        // stops at the first empty field, so filling field i after its warning moves the next
        // attempt on to field i + 1.
        TextView[] fields = {add.themeEt, add.startDateTv, add.endDateTv, add.trainerEt, add.trainPlaceEt};
        int[] warnings = {R.string.input_theme_warning, R.string.start_time_warning, R.string.end_time_warning,
                R.string.trainer_warning, R.string.address_warning};
        String start = add.startDateTv.getText().toString();
        String end = add.endDateTv.getText().toString();
        // A new plan pre-fills the start with midnight and the end with the last second of a day;
        // both values are kept to put back after the fields are cleared.
        assertTrue(start.endsWith(" 00:00:00") && end.endsWith(" 23:59:59"));
        add.startDateTv.setText("");
        add.endDateTv.setText("");
        for (int i = 0; i < fields.length; i++) {
            tap(add, R.id.add_tv);
            assertEquals(add.getString(warnings[i]), toast());
            // The date fields get their pre-filled values back, and the text fields get any
            // non-empty text.
            fields[i].setText(i == 1 ? start : i == 2 ? end : "x");
        }
        // The loop never taps save after filling the last field, so the form is still open.
        assertFalse(add.isFinishing());
    }
}
