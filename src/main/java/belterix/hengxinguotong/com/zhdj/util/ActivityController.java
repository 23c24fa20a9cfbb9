/*
 * A static registry of live screens, shared across the whole app. Screens add and remove
 * themselves, and finishAll finishes every registered screen not already finishing, then empties
 * the list.
 */
package belterix.hengxinguotong.com.zhdj.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens that are alive, so that replies reach only those and logout can close them.
 */
public class ActivityController {
    public static List<Activity> activities = new ArrayList<>();
    private static Activity currentActivity;

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public static void finishAll() {
        // The loop walks a copy because finishing a screen may lead it to call removeActivity,
        // which would change the list during iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
