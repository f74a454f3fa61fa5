/*
 * Static entry to the Ioc container: the application calls initApplication first, binds its
 * implementations (bind(impl).to(type).scope(...)) or factories (build(builder).to(type)...), and
 * everything else fetches shared objects with get(type). getCurrentActivity reports the activity
 * the ActivityManager's lifecycle callbacks saw last, once the application has registered them.
 */
package net.duohuo.core.ioc;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public class Ioc {

    public static void initApplication(Application application) {
        IocContainer.getShare().initApplication(application);
    }

    public static Instance bind(Class<?> implClass) {
        return IocContainer.getShare().bind(implClass);
    }

    public static Instance build(Instance.BeanBuilder builder) {
        return IocContainer.getShare().build(builder);
    }

    public static <T> T get(Class<T> type) {
        return IocContainer.getShare().get(type);
    }

    /** The same object as get(type); the objects are shared across the application. */
    public static <T> T get(Context context, Class<T> type) {
        return IocContainer.getShare().get(type);
    }

    public static Context getApplicationContext() {
        return IocContainer.getShare().getApplicationContext();
    }

    public static Application getApplication() {
        return IocContainer.getShare().getApplication();
    }

    public static Activity getCurrentActivity() {
        return get(ActivityManager.class).getCurrentActivity();
    }
}
