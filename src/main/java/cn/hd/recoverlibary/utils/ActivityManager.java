package cn.hd.recoverlibary.utils;

import android.app.Activity;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Collects the app's screens as they are created. Held weakly, so a collected screen that has
 * gone is not kept alive.
 */
public class ActivityManager {
    private static ActivityManager instance;

    private final Set<Activity> destroyActivities =
            Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    private ActivityManager() {
    }

    public static synchronized ActivityManager getActivityManagerInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addDestroyActivity(Activity activity) {
        destroyActivities.add(activity);
    }
}
