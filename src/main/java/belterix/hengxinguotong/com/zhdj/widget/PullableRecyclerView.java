/*
 * Lets a pull-to-refresh container ask whether a RecyclerView sits at its top or bottom edge. The
 * linear layout manager is cached in onSizeChanged, so both checks report false until the view has
 * been sized. An empty list counts as being at both edges, so either pull is allowed.
 */
package belterix.hengxinguotong.com.zhdj.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.jingchen.pulltorefresh.Pullable;

public class PullableRecyclerView extends RecyclerView implements Pullable {
    private final static String TAG = "PullableRecyclerView";

    private LinearLayoutManager layoutManager;
    private View emptyView;

    public PullableRecyclerView(Context context) {
        super(context);
    }
    public PullableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    public PullableRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Requires a LinearLayoutManager, or the cast throws; a manager swapped in later is only
        // picked up on the next size change.
        this.layoutManager = (LinearLayoutManager) getLayoutManager();
    }

    @Override
    public boolean canPullDown() {
        boolean result = false;
        if (null != this.layoutManager) {
            // At the top when position 0 is visible and the first child's top is not above the
            // view, e.g. a top of -12 means it is partly scrolled off and pulling down is refused.
            if (this.layoutManager.getItemCount() == 0)
                result = true;
            else if (this.layoutManager.findFirstVisibleItemPosition() == 0 &&
                        this.getChildAt(0).getTop() >= 0)
                result = true;
        }
        return result;
    }

    @Override
    public boolean canPullUp() {
        boolean result = false;
        if (null != this.layoutManager) {
            int count = this.layoutManager.getItemCount();
            int firstPos = this.layoutManager.findFirstVisibleItemPosition();
            int lastPos = this.layoutManager.findLastVisibleItemPosition();

            // At the bottom when the last item is visible and its view, found at child index
            // lastPos - firstPos, ends within the measured height; e.g. first 3, last 9 of 10
            // items gives child 6, and a bottom of 1210 in a 1200-high view refuses the pull.
            if (count == 0)
                result = true;
            else if (lastPos == count - 1 &&
                    this.getChildAt(lastPos - firstPos) != null &&
                        this.getChildAt(lastPos - firstPos).getBottom() <= this.getMeasuredHeight())
                result = true;
        }
        return result;
    }
}
