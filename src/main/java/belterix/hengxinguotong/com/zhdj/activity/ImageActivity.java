/*
 * Full-screen image pager. Each path in the intent's "imageList" becomes one ZoomFragment inside a
 * ViewPager, which opens at the intent's "index". A RadioGroup with one radio button per path acts
 * as a page indicator. It is checked at the start index and checked again by the page-change
 * listener on every page selection.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.adapter.ImageAdapter;
import belterix.hengxinguotong.com.zhdj.fragment.ZoomFragment;

public class ImageActivity extends BaseActivity {

    @BindView(R.id.mRadioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private ImageAdapter imageAdapter;
    private List<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        ButterKnife.bind(this);

        Intent intent=getIntent();
        // The path list must be present, since it is iterated directly.
        List<String> pathList=intent.getStringArrayListExtra("imageList");
        fragmentList = new ArrayList<>();
        for (String path : pathList) {
            ZoomFragment fragment = ZoomFragment.newInstance("", "");
            fragment.setImage(path);
            fragmentList.add(fragment);
        }
        imageAdapter = new ImageAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(imageAdapter);
        // Index defaults to 0 and is also used as a child position in the radio group, so it has
        // to lie within the path list's range.
        int index=intent.getIntExtra("index",0);
        viewPager.setCurrentItem(index);


        // One button is added per path, so child position i of the group matches page i.
        for (int i = 0; i < pathList.size(); i++) {
            RadioButton colorRadioButton = createRadioButton();
            mRadioGroup.addView(colorRadioButton);
        }
        // check takes a view id. RadioGroup gives each added child that has no id a generated one,
        // and that id is what getId returns here.
        mRadioGroup.check(mRadioGroup.getChildAt(index).getId());
        viewPager.addOnPageChangeListener(changeListener);
    }

    @Override
    protected void handleMsg(Message msg) {

    }

    private ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the indicator in step with swipes by checking the button at the selected
            // page's position.
            mRadioGroup.check(mRadioGroup.getChildAt(position).getId());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @OnClick(R.id.return_tv)
    public void click() {
        finish();
    }

    private RadioButton createRadioButton() {
        // Uses the base class's context. The padding is in pixels, 4 on each side.
        RadioButton radioButton = new RadioButton(context);
        radioButton.setPadding(4, 0, 4, 0);
        radioButton.setBackgroundColor(Color.TRANSPARENT);
        radioButton.setButtonDrawable(R.drawable.radio_button);
        return radioButton;
    }
}
