/*
 * Answers the pull layout's two questions from the current scroll position alone.
 */
package belterix.hengxinguotong.com.zhdj.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.jingchen.pulltorefresh.Pullable;

/**
 * The home screen's scroll view, the pullable child of its PullToRefreshLayout: it can be pulled
 * down when scrolled to the top and up when scrolled to the bottom.
 */
public class TopScrollView extends GradationScrollView implements Pullable {

    public TopScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canPullDown() {
        return getScrollY() == 0;
    }

    @Override
    public boolean canPullUp() {
        // The view is at the bottom once scrollY reaches the child's height minus its own. For
        // example, with a child of 1500 and a view of 600, scrollY 900 allows pulling up. A view
        // with no child allows it at once.
        return getChildCount() == 0
                || getScrollY() >= getChildAt(0).getHeight() - getMeasuredHeight();
    }
}
