package belterix.hengxinguotong.com.zhdj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

import belterix.hengxinguotong.com.zhdj.Harness;
import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.bean.Person;

/** Persons and positions: lists, forms and the position picker. */
public class PersonScreensTest extends CompanyAreaBase {

    @Test
    public void personListFiltersByNameAndPages() throws Exception {
        PersonListActivity list = h.openFromMenu(630);
        assertEquals("人员维护", text(list, R.id.title_tv));
        assertEquals("姓名", text(list, R.id.name_label));
        assertEquals("公司", text(list, R.id.type_label));
        rows(list, 10);
        pull(list, 400, 100);
        rows(list, 16);
        type(list, R.id.name_tv, "赵");
        click(list, R.id.search_bt);
        rows(list, 1);
        assertEquals("赵静", rowText(list, 0, R.id.name_tv));
        assertEquals("华建专业有限公司", rowText(list, 0, R.id.company_name_tv));
        assertEquals("女", rowText(list, 0, R.id.sex_tv));
        assertEquals("焊工", rowText(list, 0, R.id.position_tv));
    }

    @Test
    public void addPersonWithPhotoAndPickersThenEditAndView() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "head.png"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PersonListActivity list = h.openFromMenu(630);
        rows(list, 10);
        click(list, R.id.add_tv);
        UpdatePersonActivity add = Harness.startNext(list);
        assertEquals("新增人员", text(add, R.id.title_tv));
        click(add, R.id.add_tv);
        assertEquals("请选择头像", toast());
        click(add, R.id.add_head_portrait_rl);
        Activity images = Harness.startNext(add);
        ListView files = (ListView) ((ViewGroup) ((ViewGroup) images.findViewById(android.R.id.content)).getChildAt(0))
                .getChildAt(1);
        files.performItemClick(null, 0, 0);
        back(add, images);
        waitFor(() -> ((ImageView) add.findViewById(R.id.head_potrait_img)).getDrawable() != null);
        click(add, R.id.add_tv);
        assertEquals("请输入名称", toast());
        type(add, R.id.name_et, "郑新");
        click(add, R.id.add_tv);
        assertEquals("请选择性别", toast());
        click(add, R.id.sex_tv);
        pick(1);
        assertEquals("女", text(add, R.id.sex_tv));
        click(add, R.id.add_tv);
        assertEquals("请选择公司", toast());
        click(add, R.id.position_tv);
        assertEquals("请选择公司", toast());
        click(add, R.id.company_tv);
        CompanySelectActivity company = Harness.startNext(add);
        rows(company, 12);
        Harness.tap(list(company), 1);
        back(add, company);
        assertEquals("华建专业有限公司", text(add, R.id.company_tv));
        click(add, R.id.add_tv);
        assertEquals("请选择岗位", toast());
        click(add, R.id.position_tv);
        PositionSelectActivity position = Harness.startNext(add);
        assertEquals("选择岗位", text(position, R.id.title_tv));
        rows(position, 2);
        assertEquals("焊工", rowText(position, 1, R.id.company_name));
        Harness.tap(list(position), 1);
        back(add, position);
        assertEquals("焊工", text(add, R.id.position_tv));
        click(add, R.id.add_tv);
        assertEquals("请输入手机号", toast());
        type(add, R.id.mobile_et, "13700000099");
        click(add, R.id.add_tv);
        assertEquals("请输入身份证号", toast());
        type(add, R.id.id_card_et, "330106199101011099");
        click(add, R.id.add_tv);
        waitFor(add::isFinishing);
        back(list, add);
        waitFor(() -> rowText(list, 0, R.id.name_tv).equals("郑新"));
        assertEquals("华建专业有限公司", rowText(list, 0, R.id.company_name_tv));
        assertEquals("焊工", rowText(list, 0, R.id.position_tv));
        assertEquals("女", rowText(list, 0, R.id.sex_tv));

        // Editing keeps the stored values but asks for a head portrait again before saving.
        rowView(list, 0, R.id.edit_rl).performClick();
        UpdatePersonActivity edit = Harness.startNext(list);
        assertEquals("编辑人员", text(edit, R.id.title_tv));
        assertTrue(((Person) edit.getIntent().getSerializableExtra("person")).getHeadPath().contains("/files/up"));
        assertEquals("330106199101011099", text(edit, R.id.id_card_et));
        click(edit, R.id.add_tv);
        assertEquals("请选择头像", toast());
        assertFalse(edit.isFinishing());

        Harness.tap(list(list), 0);
        UpdatePersonActivity view = Harness.startNext(list);
        assertEquals("人员详情", text(view, R.id.title_tv));
        assertEquals(View.GONE, view.findViewById(R.id.add_tv).getVisibility());
        assertFalse(view.findViewById(R.id.name_et).isEnabled());
        assertFalse(view.findViewById(R.id.company_tv).isClickable());
    }

    @Test
    public void positionListFiltersByNameAndCompanyAndPages() throws Exception {
        PositionListActivity list = h.openFromMenu(620);
        assertEquals("名称", text(list, R.id.name_label));
        rows(list, 10);
        pull(list, 400, 100);
        rows(list, 14);
        click(list, R.id.type_tv);
        CompanySelectActivity company = Harness.startNext(list);
        rows(company, 12);
        Harness.tap(list(company), 0);
        back(list, company);
        rows(list, 4);
        assertEquals("宏达劳务有限公司", rowText(list, 0, R.id.name_tv));
        type(list, R.id.name_tv, "木");
        click(list, R.id.search_bt);
        rows(list, 1);
        assertEquals("木工", rowText(list, 0, R.id.position_tv));
    }

    @Test
    public void addEditAndViewPosition() throws Exception {
        PositionListActivity list = h.openFromMenu(620);
        rows(list, 10);
        click(list, R.id.add_tv);
        UpdatePositionActivity add = Harness.startNext(list);
        assertEquals("新增岗位", text(add, R.id.title_tv));
        assertEquals("岗位名称", text(add, R.id.name_label));
        click(add, R.id.add_tv);
        assertEquals("请输入名称", toast());
        type(add, R.id.company_name, "测量员");
        click(add, R.id.add_tv);
        assertEquals("请选择公司", toast());
        click(add, R.id.company_type);
        CompanySelectActivity company = Harness.startNext(add);
        rows(company, 12);
        Harness.tap(list(company), 3);
        back(add, company);
        assertEquals("中恒建设有限公司", text(add, R.id.company_type));
        click(add, R.id.add_tv);
        waitFor(add::isFinishing);
        back(list, add);
        waitFor(() -> rowText(list, 0, R.id.position_tv).equals("测量员"));
        assertEquals("中恒建设有限公司", rowText(list, 0, R.id.name_tv));

        rowView(list, 0, R.id.edit_rl).performClick();
        UpdatePositionActivity edit = Harness.startNext(list);
        assertEquals("编辑岗位", text(edit, R.id.title_tv));
        type(edit, R.id.company_name, "测绘员");
        click(edit, R.id.add_tv);
        waitFor(edit::isFinishing);
        back(list, edit);
        waitFor(() -> rowText(list, 0, R.id.position_tv).equals("测绘员"));
        rows(list, 10);

        Harness.tap(list(list), 0);
        UpdatePositionActivity view = Harness.startNext(list);
        assertEquals("岗位详情", text(view, R.id.title_tv));
        assertEquals(View.GONE, view.findViewById(R.id.add_tv).getVisibility());
        assertFalse(view.findViewById(R.id.company_type).isClickable());
    }
}
