/*
 * Shows two feedback lists in a ViewPager, one per radio button, and opens
 * UpdateQuestionFeedbackActivity to add an entry. The RadioGroup and the pager update each other
 * through currentPage, so switching either one moves the other. When the add screen returns
 * RESULT_OK, the first page is shown and its fragment reloads. Leaving by the back key or the
 * return button always reports RESULT_OK.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.adapter.MyFragmentPagerAdapter;
import belterix.hengxinguotong.com.zhdj.fragment.BaseFragment;
import belterix.hengxinguotong.com.zhdj.fragment.QuestionFeedbackListFragment;

/**
 * 问题反馈列表
 */
public class QuestionFeedbackListActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    @BindView(R.id.read_rg)
    RadioGroup readRg;
    @BindView(R.id.add_tv)
    TextView addTv;
    @BindView(R.id.feedback_vp)
    ViewPager feedbackVp;
    private MyFragmentPagerAdapter adapter;
    /**
     * Pager index: 0 is notReadFragment and 1 is hasReadFragment, following the order of
     * fragmentList.
     */
    private int currentPage = 0;
    private QuestionFeedbackListFragment notReadFragment;
    private QuestionFeedbackListFragment hasReadFragment;
    private List<BaseFragment> fragmentList;

    @Override
    @OnClick({R.id.return_back, R.id.add_tv})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.return_back:
                exit();
                break;
            case R.id.add_tv:
                intent.setClass(activity, UpdateQuestionFeedbackActivity.class);
                // Request code 0 is the one onActivityResult checks before reloading.
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exit();
                handled = true;
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private void exit() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void handleMsg(Message msg) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        readRg.setOnCheckedChangeListener(this);
        // The add button is shown only when hasAdd() returns true.
        if (hasAdd()) {
            addTv.setVisibility(View.VISIBLE);
        } else {
            addTv.setVisibility(View.GONE);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentList = new ArrayList<>();
        // The fragments are added in this order, which fixes their pager indexes and the radio ids
        // they map to.
        notReadFragment = QuestionFeedbackListFragment.getInstance(2);
        fragmentList.add(notReadFragment);
        hasReadFragment = QuestionFeedbackListFragment.getInstance(1);
        fragmentList.add(hasReadFragment);
        adapter = new MyFragmentPagerAdapter(fragmentManager, fragmentList);
        feedbackVp.setAdapter(adapter);
        feedbackVp.setCurrentItem(currentPage);
        feedbackVp.addOnPageChangeListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the add screen jumps to the first page and reloads its
        // data.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            currentPage = 0;
            feedbackVp.setCurrentItem(currentPage);
            notReadFragment.initData();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        switch (id) {
            case R.id.not_read:
                currentPage = 0;
                break;
            case R.id.has_read:
                currentPage = 1;
                break;
        }
        feedbackVp.setCurrentItem(currentPage);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        switch (position) {
            case 0:
                readRg.check(R.id.not_read);
                break;
            case 1:
                readRg.check(R.id.has_read);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
