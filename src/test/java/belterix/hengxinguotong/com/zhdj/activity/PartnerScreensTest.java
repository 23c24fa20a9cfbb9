package belterix.hengxinguotong.com.zhdj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import org.junit.Test;

import belterix.hengxinguotong.com.zhdj.Harness;
import belterix.hengxinguotong.com.zhdj.R;

public class PartnerScreensTest extends CompanyAreaBase {

    @Test
    public void partnerListFiltersByNameAndTypeAndPages() throws Exception {
        PartnerListActivity list = h.openFromMenu(430);
        assertEquals("合作方", text(list, R.id.title_tv));
        rows(list, 10);
        pull(list, 400, 100);
        rows(list, 12);
        click(list, R.id.type_tv);
        pick(3);
        assertEquals("供应商", text(list, R.id.type_tv));
        click(list, R.id.search_bt);
        rows(list, 4);
        type(list, R.id.name_tv, "长城");
        click(list, R.id.search_bt);
        rows(list, 1);
        assertEquals("长城防水", rowText(list, 0, R.id.name_tv));
        assertEquals("韩梅", rowText(list, 0, R.id.contact_name));
        assertEquals("13900000010", rowText(list, 0, R.id.contact_mobile));
        assertEquals("供应商", rowText(list, 0, R.id.company_type));
    }

    @Test
    public void addEditAndViewPartner() throws Exception {
        PartnerListActivity list = h.openFromMenu(430);
        rows(list, 10);
        click(list, R.id.add_tv);
        UpdatePartnerActivity add = Harness.startNext(list);
        assertEquals("新增合作方", text(add, R.id.title_tv));
        click(add, R.id.add_tv);
        assertEquals("请输入名称", toast());
        type(add, R.id.company_name, "四海钢材");
        click(add, R.id.add_tv);
        assertEquals("请输入联系人", toast());
        type(add, R.id.contact_name_et, "高远");
        click(add, R.id.add_tv);
        assertEquals("请输入联系电话", toast());
        type(add, R.id.contact_mobile_et, "13900000099");
        click(add, R.id.add_tv);
        assertEquals("请选择类型", toast());
        click(add, R.id.company_type);
        pick(2);
        click(add, R.id.add_tv);
        waitFor(add::isFinishing);
        back(list, add);
        waitFor(() -> rowText(list, 0, R.id.name_tv).equals("四海钢材"));
        assertEquals("供应商", rowText(list, 0, R.id.company_type));
        assertEquals("高远", rowText(list, 0, R.id.contact_name));

        rowView(list, 0, R.id.edit_rl).performClick();
        UpdatePartnerActivity edit = Harness.startNext(list);
        assertEquals("编辑合作方", text(edit, R.id.title_tv));
        assertEquals("13900000099", text(edit, R.id.contact_mobile_et));
        type(edit, R.id.contact_name_et, "高明");
        click(edit, R.id.add_tv);
        waitFor(edit::isFinishing);
        back(list, edit);
        waitFor(() -> rowText(list, 0, R.id.contact_name).equals("高明"));
        rows(list, 10);

        Harness.tap(list(list), 0);
        UpdatePartnerActivity view = Harness.startNext(list);
        assertEquals("合作方详情", text(view, R.id.title_tv));
        assertEquals("供应商", text(view, R.id.company_type));
        assertEquals(View.GONE, view.findViewById(R.id.add_tv).getVisibility());
        assertFalse(view.findViewById(R.id.contact_name_et).isEnabled());
    }
}
