/*
 * Adds nothing to MyFragmentPagerAdapter: the constructor takes a List of Fragment and passes both
 * arguments straight to the superclass.
 */
package belterix.hengxinguotong.com.zhdj.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pages of the full-screen picture viewer, one ZoomFragment a picture.
 */
public class ImageAdapter extends MyFragmentPagerAdapter {

    public ImageAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, fragmentList);
    }
}
