package belterix.hengxinguotong.com.zhdj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import belterix.hengxinguotong.com.zhdj.Harness;
import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.bean.Auth;
import belterix.hengxinguotong.com.zhdj.bean.Company;

public class CompanyScreensTest extends CompanyAreaBase {

    @Test
    public void companyListSearchesFiltersRefreshesAndPages() throws Exception {
        CompanyListActivity list = h.openFromMenu(610);
        assertEquals("公司维护", text(list, R.id.title_tv));
        rows(list, 10);
        assertEquals(View.VISIBLE, list.findViewById(R.id.add_tv).getVisibility());
        assertEquals(View.VISIBLE, rowView(list, 0, R.id.edit_rl).getVisibility());
        pull(list, 400, 100);
        rows(list, 12);
        // The short second page turned pull-up off: pulling again loads nothing more.
        pull(list, 400, 100);
        settle();
        assertEquals(12, list(list).getAdapter().getItemCount());
        click(list, R.id.type_tv);
        pick(2);
        click(list, R.id.search_bt);
        rows(list, 2);
        assertEquals("劳务公司", rowText(list, 0, R.id.company_type));
        type(list, R.id.name_tv, "金桥");
        click(list, R.id.search_bt);
        rows(list, 1);
        assertEquals("金桥劳务有限公司", rowText(list, 0, R.id.name_tv));
        type(list, R.id.name_tv, "");
        pull(list, 100, 400);
        rows(list, 2);
    }

    @Test
    public void addEditAndViewCompany() throws Exception {
        CompanyListActivity list = h.openFromMenu(610);
        rows(list, 10);
        click(list, R.id.add_tv);
        UpdateCompanyActivity add = Harness.startNext(list);
        assertEquals("新增公司", text(add, R.id.title_tv));
        click(add, R.id.add_tv);
        assertEquals(add.getString(R.string.company_name_warning), toast());
        type(add, R.id.company_name, "新建劳务有限公司");
        click(add, R.id.add_tv);
        assertEquals(add.getString(R.string.company_type_warning), toast());
        click(add, R.id.company_type);
        pick(1);
        assertEquals("劳务公司", text(add, R.id.company_type));
        click(add, R.id.add_tv);
        waitFor(add::isFinishing);
        assertEquals("保存成功", toast());
        back(list, add);
        waitFor(() -> rowText(list, 0, R.id.name_tv).equals("新建劳务有限公司"));
        assertEquals("劳务公司", rowText(list, 0, R.id.company_type));

        rowView(list, 0, R.id.edit_rl).performClick();
        UpdateCompanyActivity edit = Harness.startNext(list);
        assertEquals("编辑公司", text(edit, R.id.title_tv));
        assertEquals("新建劳务有限公司", text(edit, R.id.company_name));
        type(edit, R.id.company_name, "新建租赁有限公司");
        click(edit, R.id.company_type);
        pick(2);
        click(edit, R.id.add_tv);
        waitFor(edit::isFinishing);
        back(list, edit);
        waitFor(() -> rowText(list, 0, R.id.name_tv).equals("新建租赁有限公司"));
        assertEquals("租赁公司", rowText(list, 0, R.id.company_type));
        rows(list, 10);

        Harness.tap(list(list), 0);
        UpdateCompanyActivity view = Harness.startNext(list);
        assertEquals("公司详情", text(view, R.id.title_tv));
        assertEquals(View.GONE, view.findViewById(R.id.add_tv).getVisibility());
        assertFalse(view.findViewById(R.id.company_name).isEnabled());
        assertFalse(view.findViewById(R.id.company_type).isClickable());
    }

    @Test
    public void companyPickerReturnsIdAndNameToItsCaller() throws Exception {
        PersonListActivity persons = h.openFromMenu(630);
        rows(persons, 10);
        click(persons, R.id.type_tv);
        CompanySelectActivity select = Harness.startNext(persons);
        assertEquals("选择公司", text(select, R.id.title_tv));
        rows(select, 12);
        assertEquals("中恒建设有限公司", rowText(select, 3, R.id.company_name));
        Harness.tap(list(select), 3);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals("104", shadowOf(select).getResultIntent().getStringExtra("companyId"));
        back(persons, select);
        assertEquals("中恒建设有限公司", text(persons, R.id.type_tv));
        rows(persons, 3);
        assertEquals("吴刚", rowText(persons, 0, R.id.name_tv));
    }

    /** A menu whose authority has no add or edit flag: the lists show neither the add button nor the rows' edit area. */
    @Test
    public void listsHideAddAndEditWithoutTheFlags() {
        Auth viewOnly = new Gson().fromJson("{\"view\":1,\"list\":1,\"add\":0}", Auth.class);
        for (Class<? extends Activity> screen : new Class[]{CompanyListActivity.class, PartnerListActivity.class,
                PersonListActivity.class, PositionListActivity.class}) {
            Intent intent = new Intent().putExtra("title", "t").putExtra("authority", viewOnly);
            Activity list = Robolectric.buildActivity(screen, intent).setup().get();
            waitFor(() -> list(list).getAdapter().getItemCount() == 10);
            assertEquals(View.GONE, list.findViewById(R.id.add_tv).getVisibility());
            assertEquals(View.GONE, rowView(list, 0, R.id.edit_rl).getVisibility());
        }
    }

    /** A save the server refuses (status 0) toasts and keeps the form open. */
    @Test
    public void refusedSaveToastsAndStaysOpen() {
        Company gone = new Gson().fromJson("{\"id\":\"999\",\"name\":\"已删除公司\",\"type\":1}", Company.class);
        UpdateCompanyActivity edit = Robolectric.buildActivity(UpdateCompanyActivity.class,
                new Intent().putExtra("company", gone).putExtra("isModify", true)).setup().get();
        click(edit, R.id.add_tv);
        waitFor(() -> toast() != null && toast().contains("记录不存在"));
        assertFalse(edit.isFinishing());
        assertEquals(0, shadowOf(edit).getResultCode());
    }
}
