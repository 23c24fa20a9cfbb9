/*
 * Exercises company maintenance: the list with name and type filters, pull-down refresh and
 * pull-up paging, the add, edit and read-only detail form, the company picker that returns an id
 * and a name to the person list, add and edit controls hidden when the authority lacks the flags,
 * and a save the server refuses. The first three tests open their screens from the menu. The last
 * two build an activity directly from a hand-made intent after login(), which lets them pass an
 * Auth or Company parsed from JSON.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import belterix.hengxinguotong.com.zhdj.Harness;
import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.bean.Auth;
import belterix.hengxinguotong.com.zhdj.bean.Company;

public class CompanyScreensTest extends Harness {

    @Test
    public void companyListSearchesFiltersRefreshesAndPages() throws Exception {
        // The first page holds 10 rows.
        CompanyListActivity companies = openFromMenu(610);
        RecyclerView rows = list(companies);
        assertEquals("公司维护", text(companies, R.id.title_tv));
        waitUntil(() -> count(rows) == 10);
        assertEquals(View.VISIBLE, companies.findViewById(R.id.add_tv).getVisibility());
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.edit_rl).getVisibility());
        // Dragging up, from 400 to 100, loads the next page. Reaching 12 rows means the second
        // page held only 2.
        pull(companies.findViewById(R.id.refresh_list), 400, 100);
        waitUntil(() -> count(rows) == 12);
        // The short second page turned pull-up off: pulling again loads nothing more.
        pull(companies.findViewById(R.id.refresh_list), 400, 100);
        settle();
        assertEquals(12, count(rows));
        tap(companies, R.id.type_tv);
        // Picking a type and searching reloads the list with only that type, here 2 rows.
        pick(2);
        tap(companies, R.id.search_bt);
        waitUntil(() -> count(rows) == 2);
        assertEquals("劳务公司", text(row(rows, 0), R.id.company_type));
        // The name filter is applied together with the type still selected, which leaves 1 row.
        type(companies, R.id.name_tv, "金桥");
        tap(companies, R.id.search_bt);
        waitUntil(() -> count(rows) == 1);
        assertEquals("金桥劳务有限公司", text(row(rows, 0), R.id.name_tv));
        type(companies, R.id.name_tv, "");
        // Dragging down, from 100 to 400, refreshes the list. With the name cleared and the type
        // kept, it shows 2 rows again.
        pull(companies.findViewById(R.id.refresh_list), 100, 400);
        waitUntil(() -> count(rows) == 2);
    }

    @Test
    public void addEditAndViewCompany() throws Exception {
        CompanyListActivity companies = openFromMenu(610);
        RecyclerView rows = list(companies);
        waitUntil(() -> count(rows) == 10);
        // a second page is loaded: the reload after the save starts again at page 1
        pull(companies.findViewById(R.id.refresh_list), 400, 100);
        waitUntil(() -> count(rows) == 12);
        tap(companies, R.id.add_tv);
        UpdateCompanyActivity add = startNext(companies);
        assertEquals("新增公司", text(add, R.id.title_tv));
        // The name is checked before the type: with both empty only the name warning shows.
        tap(add, R.id.add_tv);
        assertEquals(add.getString(R.string.company_name_warning), toast());
        type(add, R.id.company_name, "新建劳务有限公司");
        tap(add, R.id.add_tv);
        assertEquals(add.getString(R.string.company_type_warning), toast());
        tap(add, R.id.company_type);
        pick(1);
        assertEquals("劳务公司", text(add, R.id.company_type));
        tap(add, R.id.add_tv);
        waitUntil(add::isFinishing);
        assertEquals("保存成功", toast());
        // The form's result is passed to the list, which reloads, and the new company appears in
        // the first row.
        returnResult(companies, add);
        waitUntil(() -> text(row(rows, 0), R.id.name_tv).equals("新建劳务有限公司"));
        assertEquals("劳务公司", text(row(rows, 0), R.id.company_type));

        tap(row(rows, 0).findViewById(R.id.edit_rl));
        UpdateCompanyActivity edit = startNext(companies);
        assertEquals("编辑公司", text(edit, R.id.title_tv));
        assertEquals("新建劳务有限公司", text(edit, R.id.company_name));
        type(edit, R.id.company_name, "新建租赁有限公司");
        tap(edit, R.id.company_type);
        pick(2);
        tap(edit, R.id.add_tv);
        waitUntil(edit::isFinishing);
        returnResult(companies, edit);
        waitUntil(() -> text(row(rows, 0), R.id.name_tv).equals("新建租赁有限公司"));
        assertEquals("租赁公司", text(row(rows, 0), R.id.company_type));
        // The list settles at 10 rows, not 12 or more, which shows the reload fetched only page 1.
        waitUntil(() -> count(rows) == 10);

        // Tapping the row itself, not its edit area, opens the form in read-only mode.
        tap(rows, 0);
        UpdateCompanyActivity view = startNext(companies);
        assertEquals("公司详情", text(view, R.id.title_tv));
        assertEquals(View.GONE, view.findViewById(R.id.add_tv).getVisibility());
        assertFalse(view.findViewById(R.id.company_name).isEnabled());
        assertFalse(view.findViewById(R.id.company_type).isClickable());
    }

    @Test
    public void companyPickerReturnsIdAndNameToItsCaller() throws Exception {
        PersonListActivity persons = openFromMenu(630);
        waitUntil(() -> count(list(persons)) == 10);
        pull(persons.findViewById(R.id.refresh_list), 400, 100);
        // The person list's second page brings it from 10 to 16 rows.
        waitUntil(() -> count(list(persons)) == 16);
        tap(persons, R.id.type_tv);
        CompanySelectActivity select = startNext(persons);
        assertEquals("选择公司", text(select, R.id.title_tv));
        waitUntil(() -> count(list(select)) == 12);
        assertEquals("中恒建设有限公司", text(row(list(select), 3), R.id.company_name));
        tap(list(select), 3);
        // Picking row 3 finishes the picker with RESULT_OK and puts that company's id under the
        // "companyId" extra.
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals("104", shadowOf(select).getResultIntent().getStringExtra("companyId"));
        returnResult(persons, select);
        assertEquals("中恒建设有限公司", text(persons, R.id.type_tv));
        // Once the chosen company is returned, the person list reloads filtered to it, with 3
        // rows.
        waitUntil(() -> count(list(persons)) == 3);
        assertEquals("吴刚", text(row(list(persons), 0), R.id.name_tv));
    }

    /** A menu whose authority has no add or edit flag: the list shows neither the add button nor the rows' edit area. */
    @Test
    public void listHidesAddAndEditWithoutTheFlags() {
        login();
        // The JSON sets add to 0 and leaves out edit altogether.
        Auth viewOnly = new Gson().fromJson("{\"view\":1,\"list\":1,\"add\":0}", Auth.class);
        Intent intent = new Intent().putExtra("title", "t").putExtra("authority", viewOnly);
        CompanyListActivity companies = Robolectric.buildActivity(CompanyListActivity.class, intent).setup().get();
        waitUntil(() -> count(list(companies)) == 10);
        assertEquals(View.GONE, companies.findViewById(R.id.add_tv).getVisibility());
        assertEquals(View.GONE, row(list(companies), 0).findViewById(R.id.edit_rl).getVisibility());
    }

    /** A save the server refuses (status 0) toasts and keeps the form open. */
    @Test
    public void refusedSaveToastsAndStaysOpen() {
        login();
        // The id is unknown to the harness server, so the update is refused with its not-found
        // message.
        Company gone = new Gson().fromJson("{\"id\":\"999\",\"name\":\"已删除公司\",\"type\":1}", Company.class);
        UpdateCompanyActivity edit = Robolectric.buildActivity(UpdateCompanyActivity.class,
                new Intent().putExtra("company", gone).putExtra("isModify", true)).setup().get();
        tap(edit, R.id.add_tv);
        waitUntil(() -> toast() != null && toast().contains("记录不存在"));
        assertFalse(edit.isFinishing());
        // A result code of 0 is Activity.RESULT_CANCELED: no result was set and the form stays
        // open.
        assertEquals(0, shadowOf(edit).getResultCode());
    }
}
