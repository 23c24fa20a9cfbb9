/*
 * Wraps a PopupWindow around a layout that is inflated once, in the constructor. Callers reach its
 * views through getContentView and show it below an anchor view.
 */
package belterix.hengxinguotong.com.zhdj.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow showing the given layout; a tap outside closes it.
 */
public class CommonPopupWindow {
    private PopupWindow popupWindow;
    private View contentView;

    public CommonPopupWindow(Context context, int layoutRes, int width, int height) {
        // With a null parent the layout root's own layout params are ignored, so the width and
        // height passed here decide the size.
        contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        popupWindow = new PopupWindow(contentView, width, height, true);
        // The background is transparent, so only the layout's own background shows.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public View getContentView() {
        return contentView;
    }
}
