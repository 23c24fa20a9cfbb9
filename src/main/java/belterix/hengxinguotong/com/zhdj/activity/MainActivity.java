/*
 * Hosts the three bottom-tab pages in one container and switches between them by hiding all but
 * one. init adds or recovers the pages and fills fragmentList in the order my, news, home.
 * exchangePage shows the page at a list index, so the tab handlers depend on that order. The back
 * key is caught: a second press within two seconds sends a "logout" request, and on status 400 the
 * code calls Utils.loginOut.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.bean.Result;
import belterix.hengxinguotong.com.zhdj.fragment.HomeFragment;
import belterix.hengxinguotong.com.zhdj.fragment.MyFragment;
import belterix.hengxinguotong.com.zhdj.fragment.NewsFragment;
import belterix.hengxinguotong.com.zhdj.util.Utils;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.main_home_iv)
    ImageView mainHomeIv;
    @BindView(R.id.main_news_iv)
    ImageView mainNewsIv;
    @BindView(R.id.main_my_iv)
    ImageView mainMyIv;
    /**
     * Index 0 is the my page, 1 is news and 2 is home; onClick and exchangePage rely on this
     * order.
     */
    private List<Fragment> fragmentList = null;
    private FragmentManager fragmentManager = null;
    private FragmentTransaction fragmentTransaction = null;

    /**
     * This is the time of the last back press that showed the hint; its start value of 0 makes the
     * first press always show it.
     */
    private long currentTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        handler = new MyHandler(this);
        init();
    }


    private void init() {
        fragmentList = new ArrayList<>();

        fragmentManager = getSupportFragmentManager();

        fragmentTransaction = fragmentManager.beginTransaction();

        // After a rotation or a restore the manager brings the pages back under their tags: those are used, and
        // only missing ones are added. The home page is shown, as on a first start.
        MyFragment myFragment = (MyFragment) fragmentManager.findFragmentByTag("my");
        if (myFragment == null) {
            myFragment = MyFragment.getInstance(2);
            fragmentTransaction.add(R.id.content, myFragment, "my");
        }
        fragmentTransaction.hide(myFragment);
        fragmentList.add(myFragment);

        NewsFragment newsFragment = (NewsFragment) fragmentManager.findFragmentByTag("mews");
        if (newsFragment == null) {
            newsFragment = NewsFragment.getInstance(1);
            fragmentTransaction.add(R.id.content, newsFragment, "mews");
        }
        fragmentTransaction.hide(newsFragment);
        fragmentList.add(newsFragment);

        HomeFragment homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("community");
        if (homeFragment == null) {
            homeFragment = HomeFragment.getInstance(0);
            fragmentTransaction.add(R.id.content, homeFragment, "community");
        }
        // Every page but home is hidden in this same transaction, so only one page is visible
        // after the commit.
        fragmentTransaction.show(homeFragment);
        fragmentList.add(homeFragment);

        // One transaction covers all adds and visibility changes, so the pages appear together.
        fragmentTransaction.commit();
    }


    @Override
    protected void handleMsg(Message msg) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches the default handling here, so this key alone does not close the
        // activity; exit decides what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        // Example: a press 1500 ms after the hint gives a difference of 1500, not over 2000, so
        // Logout runs. A press 2500 ms later shows the hint again and resets the time.
        if ((System.currentTimeMillis() - currentTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再次点击退出", Toast.LENGTH_SHORT).show();
            currentTime = System.currentTimeMillis();
        } else {
            Logout("请稍候…");
        }
    }

    private void Logout(String alert){
        // The request is sent with no parameters.
        Utils.requestData(alert, activity, "logout", null, new Utils.ListenerJson() {
            @Override
            public void onSuccess(String json) {
                Result result = gson.fromJson(json,new TypeToken<Result>() {}.getType());
                // Only status 400 calls Utils.loginOut; the server's msg is shown as a toast in
                // every case.
                if (result.getStatus() == 400) {
                    Utils.loginOut(activity);
                }
                showToast(result.getMsg());
            }

            @Override
            public void onFailure(String json) {
                showToast(json);
            }
        });
    }

    @OnClick({R.id.main_home, R.id.main_news, R.id.main_my})
    public void onClick(View view) {
        // All three icons are reset to their plain images first, then the tapped one gets its
        // light image.
        initState();
        switch (view.getId()) {
            case R.id.main_home:
                mainHomeIv.setImageResource(R.mipmap.home_light);
                // size() - 1 is 2, the home page, which init adds to the list last.
                exchangePage(fragmentList.size() - 1);
                break;
            case R.id.main_news:
                mainNewsIv.setImageResource(R.mipmap.news_light);
                exchangePage(1);
                break;
            case R.id.main_my:
                mainMyIv.setImageResource(R.mipmap.my_light);
                exchangePage(0);
                break;
        }
    }

    /**
     * Shows the page at index key and hides all the others; an index outside 0 to 2 hides every
     * page.
     */
    private void exchangePage(int key) {
        fragmentTransaction = fragmentManager.beginTransaction();

        Fragment fragment;
        for (int i = 0; i < fragmentList.size(); i++) {
            fragment = fragmentList.get(i);
            if (i == key) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.hide(fragment);
            }
        }
        // commitAllowingStateLoss lets a tab switch go through even after state has been saved,
        // but that change is then not kept in the saved state.
        fragmentTransaction.commitAllowingStateLoss();
    }


    private void initState() {
        mainHomeIv.setImageResource(R.mipmap.home);
        mainNewsIv.setImageResource(R.mipmap.news);
        mainMyIv.setImageResource(R.mipmap.my);
    }

}
