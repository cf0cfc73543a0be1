/*
 * Process-wide singleton that, once init has registered it with the Application, keeps every
 * activity in creation order from creation until destruction. finishAllActivities can then close
 * whichever of them are still open.
 */
package com.example.map.mylocation.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : Activity 管理类：记录存活的 Activity，可一次全部关闭
 */
public final class ActivityManager implements Application.ActivityLifecycleCallbacks {

    private static volatile ActivityManager instance;

    /** 存活的 Activity，按创建顺序 */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        // Double-checked locking: volatile on instance keeps other threads from seeing a partly
        // built object, and the lock is taken only while no instance exists.
        if (instance == null) {
            synchronized (ActivityManager.class) {
                if (instance == null) {
                    instance = new ActivityManager();
                }
            }
        }
        return instance;
    }

    private ActivityManager() {}

    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * 销毁所有的 Activity
     */
    public void finishAllActivities() {
        // Iterates over a copy because onActivityDestroyed removes entries from the live list.
        // Activities already finishing are skipped, so finish is never called on them twice.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {}

    @Override
    public void onActivityResumed(@NonNull Activity activity) {}

    @Override
    public void onActivityPaused(@NonNull Activity activity) {}

    @Override
    public void onActivityStopped(@NonNull Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        activities.remove(activity);
    }
}
