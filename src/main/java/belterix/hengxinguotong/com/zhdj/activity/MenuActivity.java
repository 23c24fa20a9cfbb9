/*
 * Shows the child entries of one menu as a vertical list and opens the screen for whichever child
 * is tapped. onCreate reads the Menu passed under the "menu" intent extra, uses its name as the
 * title and its data list as the adapter's rows. A child tap is passed, with that child, to
 * ActivityJumper.jumpByURL. The activity uses no messages, so handleMsg is empty.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.adapter.MenuAdapter;
import belterix.hengxinguotong.com.zhdj.adapter.RecyclerAdapter;
import belterix.hengxinguotong.com.zhdj.bean.Menu;
import belterix.hengxinguotong.com.zhdj.util.ActivityJumper;
import belterix.hengxinguotong.com.zhdj.widget.SpacesItemDecoration;

/**
 *菜单
 */
public class MenuActivity extends BaseActivity implements RecyclerAdapter.ClickListener {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.menu_rv)
    RecyclerView menuRv;

    private Menu menu;
    private List<Menu> menuList;
    private MenuAdapter menuAdapter;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        ButterKnife.bind(this);
        // The starting intent must carry a serialized Menu under "menu"; its name and children are
        // read straight away.
        menu = (Menu) getIntent().getSerializableExtra("menu");
        title = menu.getName();
        menuList = menu.getData();
        titleTv.setText(title);

        menuAdapter = new MenuAdapter(activity, menuList);
        menuRv.setAdapter(menuAdapter);
        menuAdapter.setClickListener(this);
        menuRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        menuRv.setItemAnimator(new DefaultItemAnimator());
        menuRv.addItemDecoration(new SpacesItemDecoration(16));
    }

    @OnClick(R.id.return_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_back:
                finish();
                break;
        }
    }

    @Override
    protected void handleMsg(Message msg) {

    }

    /**
     * 子类菜单的点击事件
     */
    @Override
    public void onClick(Object obj) {
        Menu menu = (Menu) obj;
        // ActivityJumper picks the target screen from the tapped child Menu itself, using this
        // activity as the context.
        ActivityJumper.jumpByURL(menu, activity);
    }
}
