/*
 * Wraps Android runtime permissions in three steps: check before use, request what is missing,
 * then read the outcome in onRequestPermissionsResult. Requests always go out with
 * PERMISSION_REQUEST_CODE, so that callback must match this code before it calls
 * checkRequestResult.
 */
package belterix.hengxinguotong.com.zhdj.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 *
 * 检测Android6.0权限
 *
 */

public class PermissionHelper {

    public final static int PERMISSION_REQUEST_CODE = 1;

    public static boolean needCheckPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Unlike the no-argument form, this asks whether the app targets API 23 or higher, not whether
     * the device runs it.
     */
    public static boolean needCheckPermission(Context context) {
        return context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M;
    }

    public static boolean checkPermissions(Context context, String... permissions) {
        // Below API 23 permissions are granted at install, so this reports true without asking; a
        // null or empty list is also true.
        if (!needCheckPermission() || permissions == null || permissions.length == 0) {
            return true;
        }

        for (String permission : permissions) {
            boolean result = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            if (!result) {
                return false;
            }
        }

        return true;
    }

    public static boolean checkRequestResult(String[] permissions, int[] grantResults) {
        // Empty results mean the request was cancelled: nothing was granted.
        boolean grant = grantResults.length > 0;

        // A single denial makes the whole result false. The index walks permissions and reads the
        // matching slot of grantResults.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                grant = false;
                break;
            }
        }

        return grant;
    }

    public static void requestPermissions(Activity activity, String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, PERMISSION_REQUEST_CODE);
    }
}
