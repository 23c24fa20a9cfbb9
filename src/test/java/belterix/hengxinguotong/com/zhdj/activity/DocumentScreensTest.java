/*
 * Drives the documents and materials screens against the test server: each test opens a screen
 * from the home menu, waits for rows to load, then pulls, filters or submits forms and checks row
 * counts and texts. Page sizes follow from the server data: a full first page of 10 and a second
 * of 3 make 13. Form screens are built with startNext after the tap that starts them, filled in,
 * saved, and their result handed back with returnResult, which is what makes the list reload.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import belterix.hengxinguotong.com.zhdj.Harness;
import belterix.hengxinguotong.com.zhdj.R;

/** Documents (menu 420) and materials (menu 510). */
public class DocumentScreensTest extends Harness {

    @Test
    public void documentListFiltersPagesAndOpensDetail() throws Exception {
        // Every list load is asynchronous, so counts are always checked through waitUntil rather
        // than asserted straight away.
        DocumentListActivity documents = openFromMenu(420);
        RecyclerView rv = list(documents);
        waitUntil(() -> count(rv) == 10);
        // Dragging from y 400 up to 100 is a pull-up, which asks for the next page; its 3 rows
        // bring the total to 13.
        pull(documents.findViewById(R.id.refresh_list), 400, 100);
        waitUntil(() -> count(rv) == 13);

        tap(documents, R.id.type_tv);
        // pick(1) chooses the second type in the picker; the filter takes effect only when
        // search_bt is tapped.
        pick(1);
        tap(documents, R.id.search_bt);
        waitUntil(() -> count(rv) == 7);
        tap(documents, R.id.start_date_tv);
        // This relies on the date picker being the most recent dialog, since the latest dialog is
        // cast without a check.
        DatePickerDialog month = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so the month argument here is one less than the
        // calendar month number.
        month.updateDate(2026, 8, 1);
        // Confirming with the positive button writes the date back to start_date_tv; the search is
        // only rerun afterwards.
        tap(month.getButton(DialogInterface.BUTTON_POSITIVE));
        tap(documents, R.id.search_bt);
        waitUntil(() -> count(rv) == 3);
        assertEquals("质量检查记录", text(row(rv, 0), R.id.name_tv));
        // A short page is the last one: pulling up asks for nothing more.
        pull(documents.findViewById(R.id.refresh_list), 400, 100);
        // settle lets pending work finish, so the unchanged count of 3 shows that no further page
        // was requested.
        settle();
        assertEquals(3, count(rv));

        tap(rv, 0);
        // startNext picks up the activity the list just started, so the row tap has to come first.
        UpdateDocumentActivity detail = startNext(documents);
        waitUntil(() -> count(detail.fileRv) == 1);
        assertEquals(2, count(detail.imageRv));
        // With two images loaded, the empty-image placeholder stays hidden.
        assertEquals(View.GONE, detail.imageEmpty.getVisibility());
    }

    @Test
    public void materialListSearchesAddsEditsAndViews() throws Exception {
        MaterialListActivity materials = openFromMenu(510);
        RecyclerView rv = list(materials);
        waitUntil(() -> count(rv) == 10);
        pull(materials.findViewById(R.id.refresh_list), 400, 100);
        waitUntil(() -> count(rv) == 13);

        // the reload after a save, and a search, after a second page each start again at page 1
        tap(materials, R.id.add_tv);
        UpdateMaterialActivity add = startNext(materials);
        add.materialNameEt.setText("C40商品混凝土");
        add.presentSituationEt.setText("现场堆放1批");
        add.inventorySituationEt.setText("库存5吨");
        add.inspectionSituationEt.setText("待送检");
        add.acceptanceSituationEt.setText("待验收");
        tap(add, R.id.add_tv);
        // The form finishes only after the save is answered, so isFinishing is polled instead of
        // checked once.
        waitUntil(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Handing RESULT_OK back makes the list reload from page 1: 10 rows, with the new material
        // first.
        returnResult(materials, add);
        waitUntil(() -> count(rv) == 10);
        assertEquals("C40商品混凝土", text(row(rv, 0), R.id.name_tv));
        pull(materials.findViewById(R.id.refresh_list), 400, 100);
        // The save added one material, so the second page now holds 4 rows and the total is 14.
        waitUntil(() -> count(rv) == 14);
        ((EditText) materials.findViewById(R.id.name_tv)).setText("混凝土");
        tap(materials, R.id.search_bt);
        // The name search starts again at page 1 and finds the 3 materials containing the keyword.
        waitUntil(() -> count(rv) == 3);
        assertEquals("C40商品混凝土", text(row(rv, 0), R.id.name_tv));

        // edit_rl opens the same form in edit mode, filled from the tapped row.
        tap(row(rv, 0).findViewById(R.id.edit_rl));
        UpdateMaterialActivity edit = startNext(materials);
        assertEquals("库存5吨", edit.inventorySituationEt.getText().toString());
        edit.materialNameEt.setText("C45商品混凝土");
        edit.inventorySituationEt.setText("库存8吨");
        tap(edit, R.id.add_tv);
        waitUntil(edit::isFinishing);
        returnResult(materials, edit);
        // The list still holds only the 3 search results after the reload, so the search keyword
        // was kept.
        waitUntil(() -> text(row(rv, 0), R.id.name_tv).equals("C45商品混凝土"));
        assertEquals(3, count(rv));

        // Tapping the row itself rather than edit_rl opens the form read-only: fields are disabled
        // and the save button is hidden.
        tap(rv, 0);
        UpdateMaterialActivity view = startNext(materials);
        assertEquals("库存8吨", view.inventorySituationEt.getText().toString());
        assertFalse(view.inventorySituationEt.isEnabled());
        assertTrue(view.addTv.getVisibility() == View.GONE);
    }

    @Test
    public void materialFormWarnsOnFirstEmptyField() throws Exception {
        MaterialListActivity materials = openFromMenu(510);
        tap(materials, R.id.add_tv);
        UpdateMaterialActivity add = startNext(materials);
        // The form checks fields in this order and stops at the first empty one, so each pass
        // fills one more field and expects the next warning.
        EditText[] fields = {add.materialNameEt, add.presentSituationEt, add.inventorySituationEt,
                add.inspectionSituationEt, add.acceptanceSituationEt};
        int[] warnings = {R.string.material_name_not_null, R.string.present_situation_not_null,
                R.string.inventory_situation_not_null, R.string.inspection_situation_not_null,
                R.string.acceptance_situation_not_null};
        for (int i = 0; i < fields.length; i++) {
            tap(add, R.id.add_tv);
            assertEquals(add.getString(warnings[i]), toast());
            fields[i].setText("x");
        }
        // The last field is filled after its warning and no tap follows, so the form never
        // submits.
        assertFalse(add.isFinishing());
    }
}
