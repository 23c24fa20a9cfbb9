/*
 * Drives the partner list and the partner form through the harness, checking what each screen
 * shows for the stub server's data. The list test loads a second page by pulling upward, then
 * narrows the rows by a type picked from a dialog and by a name. The form test tries to save after
 * each required field, so each attempt shows the toast for the first field still empty. It then
 * saves, edits and finally opens a row read-only, passing each child screen's result back to the
 * list with returnResult.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

import belterix.hengxinguotong.com.zhdj.Harness;
import belterix.hengxinguotong.com.zhdj.R;

public class PartnerScreensTest extends Harness {

    @Test
    public void partnerListFiltersByNameAndTypeAndPages() throws Exception {
        PartnerListActivity partners = openFromMenu(430);
        RecyclerView rows = list(partners);
        assertEquals("合作方", text(partners, R.id.title_tv));
        // The first page holds ten rows, and an upward pull on the refresh layout, from y 400 to
        // 100, appends the last two of twelve.
        waitUntil(() -> count(rows) == 10);
        pull(partners.findViewById(R.id.refresh_list), 400, 100);
        waitUntil(() -> count(rows) == 12);
        tap(partners, R.id.type_tv);
        // The filter's type dialog and the form's differ by one: index 3 here and index 2 in the
        // form both give the same type.
        pick(3);
        assertEquals("供应商", text(partners, R.id.type_tv));
        tap(partners, R.id.search_bt);
        waitUntil(() -> count(rows) == 4);
        type(partners, R.id.name_tv, "长城");
        tap(partners, R.id.search_bt);
        waitUntil(() -> count(rows) == 1);
        assertEquals("长城防水", text(row(rows, 0), R.id.name_tv));
        assertEquals("韩梅", text(row(rows, 0), R.id.contact_name));
        assertEquals("13900000010", text(row(rows, 0), R.id.contact_mobile));
        assertEquals("供应商", text(row(rows, 0), R.id.company_type));
    }

    @Test
    public void addEditAndViewPartner() throws Exception {
        PartnerListActivity partners = openFromMenu(430);
        RecyclerView rows = list(partners);
        waitUntil(() -> count(rows) == 10);
        // a second page is loaded: the reload after the save starts again at page 1
        pull(partners.findViewById(R.id.refresh_list), 400, 100);
        waitUntil(() -> count(rows) == 12);
        tap(partners, R.id.add_tv);
        UpdatePartnerActivity add = startNext(partners);
        assertEquals("新增合作方", text(add, R.id.title_tv));
        tap(add, R.id.add_tv);
        assertEquals("请输入名称", toast());
        type(add, R.id.company_name, "四海钢材");
        tap(add, R.id.add_tv);
        assertEquals("请输入联系人", toast());
        type(add, R.id.contact_name_et, "高远");
        tap(add, R.id.add_tv);
        assertEquals("请输入联系电话", toast());
        type(add, R.id.contact_mobile_et, "13900000099");
        tap(add, R.id.add_tv);
        assertEquals("请选择类型", toast());
        tap(add, R.id.company_type);
        pick(2);
        tap(add, R.id.add_tv);
        // The form finishes only when the save passes every check; returning its result makes the
        // list reload with the new partner in row 0.
        waitUntil(add::isFinishing);
        returnResult(partners, add);
        waitUntil(() -> text(row(rows, 0), R.id.name_tv).equals("四海钢材"));
        assertEquals("供应商", text(row(rows, 0), R.id.company_type));
        assertEquals("高远", text(row(rows, 0), R.id.contact_name));

        tap(row(rows, 0).findViewById(R.id.edit_rl));
        UpdatePartnerActivity edit = startNext(partners);
        assertEquals("编辑合作方", text(edit, R.id.title_tv));
        assertEquals("13900000099", text(edit, R.id.contact_mobile_et));
        type(edit, R.id.contact_name_et, "高明");
        tap(edit, R.id.add_tv);
        waitUntil(edit::isFinishing);
        returnResult(partners, edit);
        waitUntil(() -> text(row(rows, 0), R.id.contact_name).equals("高明"));
        // The reload starts again at page one, so the twelve rows loaded earlier drop back to ten.
        waitUntil(() -> count(rows) == 10);

        // Tapping the row itself opens the form in detail mode, with the save button gone and
        // inputs disabled.
        tap(rows, 0);
        UpdatePartnerActivity view = startNext(partners);
        assertEquals("合作方详情", text(view, R.id.title_tv));
        assertEquals("供应商", text(view, R.id.company_type));
        assertEquals(View.GONE, view.findViewById(R.id.add_tv).getVisibility());
        assertFalse(view.findViewById(R.id.contact_name_et).isEnabled());
    }
}
