/*
 * Covers the person and position screens: their filtered, paged lists, their add, edit and detail
 * forms, and the company, position and image pickers those forms open. Each test opens a list from
 * the home menu and lets the first page of ten rows load. It then starts each child screen from
 * the current activity and hands its result back with returnResult. The person form test depends
 * on order: a head image must exist in external storage before the image picker opens. A company
 * must also be chosen before the position picker opens, and the positions offered depend on that
 * company.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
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
public class PersonScreensTest extends Harness {

    @Test
    public void personListFiltersByNameAndPages() throws Exception {
        PersonListActivity persons = openFromMenu(630);
        RecyclerView rows = list(persons);
        assertEquals("人员维护", text(persons, R.id.title_tv));
        assertEquals("姓名", text(persons, R.id.name_label));
        assertEquals("公司", text(persons, R.id.type_label));
        waitUntil(() -> count(rows) == 10);
        pull(persons.findViewById(R.id.refresh_list), 400, 100);
        // An upward pull appends the second page, so the ten rows grow to all sixteen persons.
        waitUntil(() -> count(rows) == 16);
        type(persons, R.id.name_tv, "赵");
        tap(persons, R.id.search_bt);
        // The name filter replaces the paged rows with the single match, whose row shows company,
        // sex and position.
        waitUntil(() -> count(rows) == 1);
        assertEquals("赵静", text(row(rows, 0), R.id.name_tv));
        assertEquals("华建专业有限公司", text(row(rows, 0), R.id.company_name_tv));
        assertEquals("女", text(row(rows, 0), R.id.sex_tv));
        assertEquals("焊工", text(row(rows, 0), R.id.position_tv));
    }

    @Test
    public void addPersonWithPhotoAndPickersThenEditAndView() throws Exception {
        // A four by four PNG in the external storage root gives the image picker a file to list;
        // the stream is closed before any screen opens.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "head.png"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PersonListActivity persons = openFromMenu(630);
        RecyclerView rows = list(persons);
        waitUntil(() -> count(rows) == 10);
        tap(persons, R.id.add_tv);
        UpdatePersonActivity add = startNext(persons);
        assertEquals("新增人员", text(add, R.id.title_tv));
        tap(add, R.id.add_tv);
        // The portrait is checked before the name, so a form with nothing filled stops here.
        assertEquals("请选择头像", toast());
        tap(add, R.id.add_head_portrait_rl);
        Activity images = startNext(add);
        // The picker's file list is reached by position, not by id: the second child of the
        // content view's first child. Item 0 is the PNG written above.
        ListView files = (ListView) ((ViewGroup) ((ViewGroup) images.findViewById(android.R.id.content)).getChildAt(0))
                .getChildAt(1);
        files.performItemClick(null, 0, 0);
        returnResult(add, images);
        // The next save attempt must get past the portrait check, so this waits until the chosen
        // image is set on the portrait view.
        waitUntil(() -> ((ImageView) add.findViewById(R.id.head_potrait_img)).getDrawable() != null);
        tap(add, R.id.add_tv);
        assertEquals("请输入名称", toast());
        type(add, R.id.name_et, "郑新");
        tap(add, R.id.add_tv);
        assertEquals("请选择性别", toast());
        tap(add, R.id.sex_tv);
        pick(1);
        assertEquals("女", text(add, R.id.sex_tv));
        tap(add, R.id.add_tv);
        assertEquals("请选择公司", toast());
        // Without a company the position field opens no picker and shows the same toast as the
        // save check.
        tap(add, R.id.position_tv);
        assertEquals("请选择公司", toast());
        // a position of the first company chosen is cleared by choosing another one
        tap(add, R.id.company_tv);
        CompanySelectActivity first = startNext(add);
        waitUntil(() -> count(list(first)) == 12);
        tap(list(first), 0);
        returnResult(add, first);
        tap(add, R.id.position_tv);
        PositionSelectActivity firstPosition = startNext(add);
        // The first company offers four positions; row 0 is chosen so that changing the company
        // can be seen to clear it.
        waitUntil(() -> count(list(firstPosition)) == 4);
        tap(list(firstPosition), 0);
        returnResult(add, firstPosition);
        assertEquals("钢筋工", text(add, R.id.position_tv));
        tap(add, R.id.company_tv);
        CompanySelectActivity company = startNext(add);
        waitUntil(() -> count(list(company)) == 12);
        tap(list(company), 1);
        returnResult(add, company);
        assertEquals("华建专业有限公司", text(add, R.id.company_tv));
        // Choosing a different company empties the position field, so the next save stops at the
        // position check.
        assertEquals("", text(add, R.id.position_tv));
        tap(add, R.id.add_tv);
        assertEquals("请选择岗位", toast());
        tap(add, R.id.position_tv);
        PositionSelectActivity position = startNext(add);
        assertEquals("选择岗位", text(position, R.id.title_tv));
        // The second company offers two positions, and row 1 is the one picked.
        waitUntil(() -> count(list(position)) == 2);
        assertEquals("焊工", text(row(list(position), 1), R.id.company_name));
        tap(list(position), 1);
        returnResult(add, position);
        assertEquals("焊工", text(add, R.id.position_tv));
        tap(add, R.id.add_tv);
        assertEquals("请输入手机号", toast());
        type(add, R.id.mobile_et, "13700000099");
        tap(add, R.id.add_tv);
        assertEquals("请输入身份证号", toast());
        type(add, R.id.id_card_et, "330106199101011099");
        tap(add, R.id.add_tv);
        // With mobile and ID card filled, the save passes every check and the form finishes.
        waitUntil(add::isFinishing);
        returnResult(persons, add);
        waitUntil(() -> text(row(rows, 0), R.id.name_tv).equals("郑新"));
        assertEquals("华建专业有限公司", text(row(rows, 0), R.id.company_name_tv));
        assertEquals("焊工", text(row(rows, 0), R.id.position_tv));
        assertEquals("女", text(row(rows, 0), R.id.sex_tv));

        // Editing keeps the stored values but asks for a head portrait again before saving.
        tap(row(rows, 0).findViewById(R.id.edit_rl));
        UpdatePersonActivity edit = startNext(persons);
        assertEquals("编辑人员", text(edit, R.id.title_tv));
        // The person handed to the edit form carries the head path stored on the server, which
        // contains /files/up.
        assertTrue(((Person) edit.getIntent().getSerializableExtra("person")).getHeadPath().contains("/files/up"));
        assertEquals("330106199101011099", text(edit, R.id.id_card_et));
        tap(edit, R.id.add_tv);
        assertEquals("请选择头像", toast());
        // The form stays open because the portrait check fails on the edit form too.
        assertFalse(edit.isFinishing());

        // Tapping the row opens the detail mode, where the inputs are disabled and the company
        // field ignores clicks.
        tap(rows, 0);
        UpdatePersonActivity view = startNext(persons);
        assertEquals("人员详情", text(view, R.id.title_tv));
        assertEquals(View.GONE, view.findViewById(R.id.add_tv).getVisibility());
        assertFalse(view.findViewById(R.id.name_et).isEnabled());
        assertFalse(view.findViewById(R.id.company_tv).isClickable());
    }

    @Test
    public void positionListFiltersByNameAndCompanyAndPages() throws Exception {
        PositionListActivity positions = openFromMenu(620);
        RecyclerView rows = list(positions);
        assertEquals("名称", text(positions, R.id.name_label));
        waitUntil(() -> count(rows) == 10);
        pull(positions.findViewById(R.id.refresh_list), 400, 100);
        // Fourteen positions in all: ten on the first page and four more after the upward pull.
        waitUntil(() -> count(rows) == 14);
        // a name search and a company choice after a second page each start again at page 1
        type(positions, R.id.name_tv, "木");
        tap(positions, R.id.search_bt);
        waitUntil(() -> count(rows) == 1);
        // Clearing the name and pulling downward, from y 100 to 400, refreshes the list back to
        // the first page without a filter.
        type(positions, R.id.name_tv, "");
        pull(positions.findViewById(R.id.refresh_list), 100, 400);
        waitUntil(() -> count(rows) == 10);
        pull(positions.findViewById(R.id.refresh_list), 400, 100);
        waitUntil(() -> count(rows) == 14);
        tap(positions, R.id.type_tv);
        CompanySelectActivity company = startNext(positions);
        waitUntil(() -> count(list(company)) == 12);
        tap(list(company), 0);
        returnResult(positions, company);
        // A company returned from the picker reloads the list to that company's four positions
        // without pressing search. The name search then narrows it further, so both filters apply
        // together.
        waitUntil(() -> count(rows) == 4);
        assertEquals("宏达劳务有限公司", text(row(rows, 0), R.id.name_tv));
        type(positions, R.id.name_tv, "木");
        tap(positions, R.id.search_bt);
        waitUntil(() -> count(rows) == 1);
        assertEquals("木工", text(row(rows, 0), R.id.position_tv));
    }

    @Test
    public void addEditAndViewPosition() throws Exception {
        PositionListActivity positions = openFromMenu(620);
        RecyclerView rows = list(positions);
        waitUntil(() -> count(rows) == 10);
        tap(positions, R.id.add_tv);
        UpdatePositionActivity add = startNext(positions);
        assertEquals("新增岗位", text(add, R.id.title_tv));
        assertEquals("岗位名称", text(add, R.id.name_label));
        tap(add, R.id.add_tv);
        assertEquals("请输入名称", toast());
        type(add, R.id.company_name, "测量员");
        tap(add, R.id.add_tv);
        assertEquals("请选择公司", toast());
        tap(add, R.id.company_type);
        CompanySelectActivity company = startNext(add);
        waitUntil(() -> count(list(company)) == 12);
        // Row 3 of the company picker; the form then shows that company's name in its company
        // field.
        tap(list(company), 3);
        returnResult(add, company);
        assertEquals("中恒建设有限公司", text(add, R.id.company_type));
        tap(add, R.id.add_tv);
        waitUntil(add::isFinishing);
        returnResult(positions, add);
        // A position row shows the position in position_tv and its company in name_tv, which is
        // why the checks read those two views.
        waitUntil(() -> text(row(rows, 0), R.id.position_tv).equals("测量员"));
        assertEquals("中恒建设有限公司", text(row(rows, 0), R.id.name_tv));

        tap(row(rows, 0).findViewById(R.id.edit_rl));
        UpdatePositionActivity edit = startNext(positions);
        assertEquals("编辑岗位", text(edit, R.id.title_tv));
        type(edit, R.id.company_name, "测绘员");
        tap(edit, R.id.add_tv);
        waitUntil(edit::isFinishing);
        returnResult(positions, edit);
        waitUntil(() -> text(row(rows, 0), R.id.position_tv).equals("测绘员"));
        // The reload after the edit starts again at page one, so the list holds ten rows.
        waitUntil(() -> count(rows) == 10);

        tap(rows, 0);
        UpdatePositionActivity view = startNext(positions);
        assertEquals("岗位详情", text(view, R.id.title_tv));
        assertEquals(View.GONE, view.findViewById(R.id.add_tv).getVisibility());
        assertFalse(view.findViewById(R.id.company_type).isClickable());
    }
}
