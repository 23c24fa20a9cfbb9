/*
 * Each draw is clipped to a circle centred in the view, with a radius of half the shorter side,
 * and ImageView then draws inside it. For example, a 100×60 view gets a circle of radius 30
 * centred at (50, 30).
 */
package belterix.hengxinguotong.com.zhdj.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its picture clipped to a circle (head portraits).
 */
public class CircleImageView extends ImageView {
    private final Path clipPath = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // The path is rebuilt on every draw because the view's size may have changed since the
        // last one.
        clipPath.reset();
        clipPath.addCircle(w / 2, h / 2, Math.min(w, h) / 2, Path.Direction.CW);
        // save and restore keep the circular clip from affecting anything drawn on the canvas
        // after this view.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
