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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import belterix.hengxinguotong.com.zhdj.Harness;
import belterix.hengxinguotong.com.zhdj.R;

/** Documents (menu 420) and materials (menu 510). */
public class DocumentScreensTest extends AreaCBase {

    @Test
    public void documentListFiltersPagesAndOpensDetail() throws Exception {
        DocumentListActivity a = h.openFromMenu(420);
        RecyclerView rv = list(a);
        await(() -> count(rv) == 10);
        pullUp(a.findViewById(R.id.refresh_list));
        await(() -> count(rv) == 13);

        click(a, R.id.type_tv);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        click(a, R.id.search_bt);
        await(() -> count(rv) == 7);
        click(a, R.id.start_date_tv);
        DatePickerDialog month = (DatePickerDialog) ShadowDialog.getLatestDialog();
        month.updateDate(2026, 8, 1);
        click(month.getButton(DialogInterface.BUTTON_POSITIVE));
        click(a, R.id.search_bt);
        await(() -> count(rv) == 3);
        assertEquals("质量检查记录", text(rv, 0, R.id.name_tv));
        // A short page is the last one: pulling up asks for nothing more.
        pullUp(a.findViewById(R.id.refresh_list));
        settle();
        assertEquals(3, count(rv));

        Harness.tap(rv, 0);
        UpdateDocumentActivity d = next(a);
        await(() -> d.fileRv.getAdapter().getItemCount() == 1);
        assertEquals(2, d.imageRv.getAdapter().getItemCount());
        assertEquals(View.GONE, d.imageEmpty.getVisibility());
    }

    @Test
    public void materialListSearchesAddsEditsAndViews() throws Exception {
        MaterialListActivity a = h.openFromMenu(510);
        RecyclerView rv = list(a);
        await(() -> count(rv) == 10);
        pullUp(a.findViewById(R.id.refresh_list));
        await(() -> count(rv) == 13);
        ((EditText) a.findViewById(R.id.name_tv)).setText("混凝土");
        click(a, R.id.search_bt);
        await(() -> count(rv) == 2);

        click(a, R.id.add_tv);
        UpdateMaterialActivity add = next(a);
        add.materialNameEt.setText("C40商品混凝土");
        add.presentSituationEt.setText("现场堆放1批");
        add.inventorySituationEt.setText("库存5吨");
        add.inspectionSituationEt.setText("待送检");
        add.acceptanceSituationEt.setText("待验收");
        click(add, R.id.add_tv);
        await(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        returnResult(a, add);
        await(() -> count(rv) == 3);
        assertEquals("C40商品混凝土", text(rv, 0, R.id.name_tv));

        click(view(rv, 0, R.id.edit_rl));
        UpdateMaterialActivity edit = next(a);
        assertEquals("库存5吨", edit.inventorySituationEt.getText().toString());
        edit.materialNameEt.setText("C45商品混凝土");
        edit.inventorySituationEt.setText("库存8吨");
        click(edit, R.id.add_tv);
        await(edit::isFinishing);
        returnResult(a, edit);
        await(() -> text(rv, 0, R.id.name_tv).equals("C45商品混凝土"));
        assertEquals(3, count(rv));

        Harness.tap(rv, 0);
        UpdateMaterialActivity view = next(a);
        assertEquals("库存8吨", view.inventorySituationEt.getText().toString());
        assertFalse(view.inventorySituationEt.isEnabled());
        assertTrue(view.addTv.getVisibility() == View.GONE);
    }

    @Test
    public void materialFormWarnsOnFirstEmptyField() throws Exception {
        MaterialListActivity a = h.openFromMenu(510);
        click(a, R.id.add_tv);
        UpdateMaterialActivity add = next(a);
        EditText[] fields = {add.materialNameEt, add.presentSituationEt, add.inventorySituationEt,
                add.inspectionSituationEt, add.acceptanceSituationEt};
        int[] warnings = {R.string.material_name_not_null, R.string.present_situation_not_null,
                R.string.inventory_situation_not_null, R.string.inspection_situation_not_null,
                R.string.acceptance_situation_not_null};
        for (int i = 0; i < fields.length; i++) {
            click(add, R.id.add_tv);
            assertEquals(add.getString(warnings[i]), toast());
            fields[i].setText("x");
        }
        assertFalse(add.isFinishing());
    }
}
