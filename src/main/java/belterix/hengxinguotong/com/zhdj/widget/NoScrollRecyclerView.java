/*
 * A RecyclerView that turns off nested scrolling and measures its height without a bound.
 */
package belterix.hengxinguotong.com.zhdj.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A list that lays out all its rows at full height and leaves scrolling to the enclosing
 * ScrollView.
 */
public class NoScrollRecyclerView extends RecyclerView {

    public NoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Measures with an unbounded height, so every row is laid out.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // MeasureSpec keeps the size in the low 30 bits, so Integer.MAX_VALUE >> 2 is the largest
        // size that leaves the mode bits intact.
        super.onMeasure(widthSpec, expandSpec);
    }
}
