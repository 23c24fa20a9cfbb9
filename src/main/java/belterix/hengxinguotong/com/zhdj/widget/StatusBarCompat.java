/*
 * Below API 21 the call is skipped without effect, because Window.setStatusBarColor is missing
 * there.
 */
package belterix.hengxinguotong.com.zhdj.widget;

import android.app.Activity;
import android.os.Build;

/**
 * Colours the status bar where the system allows it (Android 5 and later); may be called again at
 * any time, also before setContentView.
 */
public class StatusBarCompat {

    public static void compat(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(statusColor);
        }
    }
}
