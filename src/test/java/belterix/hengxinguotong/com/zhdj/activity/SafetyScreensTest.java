package belterix.hengxinguotong.com.zhdj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import belterix.hengxinguotong.com.zhdj.Harness;
import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.adapter.ImageAdapter;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** Safety knowledge (670), training (650) and plans (660), and the picture viewer. */
public class SafetyScreensTest extends AreaCBase {

    @Test
    public void knowledgeListFiltersByTypePagesAndOpensDetail() throws Exception {
        SafeKnowledgeListActivity a = h.openFromMenu(670);
        RecyclerView rv = list(a);
        await(() -> count(rv) == 10);
        pullUp(a.findViewById(R.id.refresh_list));
        await(() -> count(rv) == 13);
        click(a, R.id.type_tv);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        click(a, R.id.search_bt);
        await(() -> count(rv) == 4);
        assertEquals("火灾应急预案", text(rv, 0, R.id.knowledge_title_tv));

        Harness.tap(rv, 0);
        UpdateSafeKnowledgeActivity d = next(a);
        await(() -> d.fileRv.getAdapter().getItemCount() == 1);
        assertEquals(1, d.pictureRv.getAdapter().getItemCount());
        assertEquals(a.getString(R.string.emergency_plan), d.typeTv.getText().toString());
    }

    @Test
    public void trainingSearchesAndAddsRecordWithPictures() throws Exception {
        SafetyStudyListActivity a = h.openFromMenu(650);
        RecyclerView rv = list(a);
        await(() -> count(rv) == 10);
        pullUp(a.findViewById(R.id.refresh_list));
        await(() -> count(rv) == 11);
        a.themeEt.setText("培训");
        a.trainerEt.setText("陈刚");
        click(a, R.id.search_bt);
        await(() -> count(rv) == 1);

        click(a, R.id.add_tv);
        UpdateSafetyStudyActivity add = next(a);
        add.themeEt.setText("脚手架搭设培训");
        add.trainerEt.setText("陈刚");
        add.trainPlaceEt.setText("二号楼");
        add.remarkEt.setText("班组长参加");
        click(add, R.id.start_date_tv);
        DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
        day.updateDate(2026, 11, 20);
        click(day.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2026-12-20 09:30:00", add.startDateTv.getText().toString());

        File dir = Environment.getExternalStorageDirectory();
        for (String name : new String[]{"a.png", "b.png"}) {
            FileOutputStream out = new FileOutputStream(new File(dir, name));
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
        click(view(add.fileRv, 0, R.id.pic_img));
        MultiImageSelectorActivity selector = next(add);
        ViewGroup root = (ViewGroup) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0);
        ListView images = (ListView) root.getChildAt(1);
        images.performItemClick(null, 0, 0);
        images.performItemClick(null, 1, 1);
        ViewGroup bar = (ViewGroup) root.getChildAt(2);
        click(bar.getChildAt(bar.getChildCount() - 1));
        returnResult(add, selector);
        assertEquals(3, add.fileRv.getAdapter().getItemCount());
        click(view(add.fileRv, 0, R.id.delete_img));
        assertEquals(2, add.fileRv.getAdapter().getItemCount());

        click(add, R.id.add_tv);
        await(add::isFinishing);
        returnResult(a, add);
        await(() -> count(rv) == 2);
        assertEquals("脚手架搭设培训", text(rv, 0, R.id.theme_tv));

        Harness.tap(rv, 0);
        UpdateSafetyStudyActivity view = next(a);
        assertEquals(a.getString(R.string.train_detail), view.titleTv.getText().toString());
        assertEquals("2026-12-20 09:30:00", view.startDateTv.getText().toString());
        assertEquals(1, view.fileRv.getAdapter().getItemCount());
    }

    @Test
    public void planPictureOpensViewerThatPagesWithIndicator() throws Exception {
        SafetyStudyListActivity a = h.openFromMenu(660);
        RecyclerView rv = list(a);
        await(() -> count(rv) == 10);
        assertEquals("年度安全生产规划", text(rv, 0, R.id.theme_tv));
        Harness.tap(rv, 0);
        UpdateSafetyStudyActivity view = next(a);
        assertEquals(a.getString(R.string.plan_detail), view.titleTv.getText().toString());
        click(view(view.fileRv, 1, R.id.pic_img));

        ImageActivity viewer = next(view);
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertEquals(2, viewer.mRadioGroup.getChildCount());
        assertEquals(viewer.mRadioGroup.getChildAt(1).getId(), viewer.mRadioGroup.getCheckedRadioButtonId());
        viewer.viewPager.setCurrentItem(0);
        assertEquals(viewer.mRadioGroup.getChildAt(0).getId(), viewer.mRadioGroup.getCheckedRadioButtonId());
        Fragment page = ((ImageAdapter) viewer.viewPager.getAdapter()).getItem(0);
        ImageView image = page.getView().findViewById(R.id.zoom_img);
        // Glide fades from the placeholder to the picture it fetched from the server.
        await(() -> image.getDrawable() instanceof TransitionDrawable);
    }

    @Test
    public void studyFormWarnsOnFirstEmptyField() throws Exception {
        SafetyStudyListActivity a = h.openFromMenu(660);
        click(a, R.id.add_tv);
        UpdateSafetyStudyActivity add = next(a);
        assertEquals(a.getString(R.string.add_plan), add.titleTv.getText().toString());
        TextView[] fields = {add.themeEt, add.startDateTv, add.endDateTv, add.trainerEt, add.trainPlaceEt};
        int[] warnings = {R.string.input_theme_warning, R.string.start_time_warning, R.string.end_time_warning,
                R.string.trainer_warning, R.string.address_warning};
        String start = add.startDateTv.getText().toString();
        String end = add.endDateTv.getText().toString();
        assertTrue(start.endsWith(" 00:00:00") && end.endsWith(" 23:59:59"));
        add.startDateTv.setText("");
        add.endDateTv.setText("");
        for (int i = 0; i < fields.length; i++) {
            click(add, R.id.add_tv);
            assertEquals(add.getString(warnings[i]), toast());
            fields[i].setText(i == 1 ? start : i == 2 ? end : "x");
        }
        assertFalse(add.isFinishing());
    }
}
