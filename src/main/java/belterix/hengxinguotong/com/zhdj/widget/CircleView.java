/*
 * A progress ring drawn entirely in onDraw from two counts, and setting either count triggers a
 * redraw. Every size derives from the shorter side, so the ring sits in the top-left square of the
 * view.
 */
package belterix.hengxinguotong.com.zhdj.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring chart: a grey circle with an arc for curCount of maxCount and the share in the middle.
 */
public class CircleView extends View {
    private int maxCount = 100;
    private int curCount = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        invalidate();
    }

    public void setCurCount(int curCount) {
        this.curCount = curCount;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10;
        // The oval is inset by the stroke width, so the thick stroke stays inside the view. For
        // example, size 200 gives a stroke of 20 and an oval from 20 to 180.
        oval.set(stroke, stroke, size - stroke, size - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(0x02, 0x29, 0x92));
        // The arc starts at 12 o'clock (-90°), so 25 of 100 sweeps 90°. A maxCount of 0 or less
        // draws no arc instead of dividing by zero.
        float sweep = maxCount > 0 ? 360f * curCount / maxCount : 0;
        canvas.drawArc(oval, -90, sweep, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(size / 5);
        paint.setTextAlign(Paint.Align.CENTER);
        // Integer division truncates, so 2 of 3 shows 66%. A maxCount of 0 shows no text.
        String text = maxCount > 0 ? curCount * 100 / maxCount + "%" : "";
        // drawText's y is the baseline, so shifting it size/15 below the middle brings the text
        // near the centre.
        canvas.drawText(text, size / 2, size / 2 + size / 15, paint);
    }
}
