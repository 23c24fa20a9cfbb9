/*
 * Stateless static helpers for checking text, building storage paths and filling read-only form
 * fields.
 */
package belterix.hengxinguotong.com.zhdj.util;

import android.os.Environment;
import android.widget.TextView;

/**
 * Small helpers shared by the screens.
 */
public class CommUtil {

    public static boolean isEmpty(String str) {
        // Whitespace-only text counts as empty. "  " gives true, while " a " gives false.
        return str == null || str.trim().length() == 0;
    }

    /**
     * The external storage's root folder, ending with "/".
     */
    public static String getSDDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }

    /**
     * Shows a value in a form field that may not be changed.
     */
    public static void setEditTextViewUnable(String text, TextView view) {
        view.setText(text);
        view.setEnabled(false);
        // Both enabled and focusable are cleared, so the field neither accepts input nor takes
        // focus.
        view.setFocusable(false);
    }

    public static void setEditTextViewUnable(int textId, TextView view) {
        // This resolves the string resource through the view's own context, then delegates to the
        // text overload.
        setEditTextViewUnable(view.getContext().getString(textId), view);
    }
}
