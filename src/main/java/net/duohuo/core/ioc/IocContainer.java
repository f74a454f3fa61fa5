/*
 * The object store behind Ioc. A lookup returns, in this order: the binding registered for the
 * class (Ioc.bind / Ioc.build ... to(...)), the Android system service of that class, or, for a
 * plain class, one object made with its (Context) or no-argument constructor and kept for later
 * lookups. An interface or abstract class with no binding gives null, except IDialog, which falls
 * back to DialogImpl until the application binds its own dialog. A Preference the container makes
 * is loaded from its stored values before it is handed out.
 */
package net.duohuo.core.ioc;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import net.duohuo.core.dialog.DialogImpl;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.util.Preference;

public class IocContainer {

    private static final IocContainer share = new IocContainer();

    private Application application;
    private final Map<Class<?>, Instance> bindings = new HashMap<>();
    private final Map<Class<?>, Object> singletons = new HashMap<>();

    private IocContainer() {
        bind(DialogImpl.class).to(IDialog.class).scope(Instance.InstanceScope.SCOPE_SINGLETON);
    }

    public static IocContainer getShare() {
        return share;
    }

    void initApplication(Application application) {
        this.application = application;
    }

    Application getApplication() {
        return application;
    }

    public Context getApplicationContext() {
        return application;
    }

    Instance bind(Class<?> implClass) {
        Instance instance = new Instance(this, implClass, null);
        register(implClass, instance);
        return instance;
    }

    Instance build(Instance.BeanBuilder builder) {
        return new Instance(this, null, builder);
    }

    synchronized void register(Class<?> type, Instance instance) {
        bindings.put(type, instance);
        singletons.remove(type);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T get(Class<T> type) {
        Instance instance = bindings.get(type);
        if (instance != null) {
            return (T) instance.get(application);
        }
        Object object = singletons.get(type);
        if (object != null) {
            return (T) object;
        }
        if (application != null) {
            String service = application.getSystemServiceName(type);
            if (service != null) {
                return (T) application.getSystemService(service);
            }
        }
        if (type.isInterface() || Modifier.isAbstract(type.getModifiers())) {
            return null;
        }
        object = construct(type, application);
        singletons.put(type, object);
        return (T) object;
    }

    /** Uses the (Context) constructor when the class has one, else the no-argument one. */
    static Object construct(Class<?> type, Context context) {
        Object object;
        try {
            Constructor<?> constructor;
            try {
                constructor = type.getDeclaredConstructor(Context.class);
                constructor.setAccessible(true);
                object = constructor.newInstance(context);
            } catch (NoSuchMethodException e) {
                constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                object = constructor.newInstance();
            }
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Ioc cannot create " + type.getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Ioc cannot create " + type.getName(), e);
        }
        if (object instanceof Preference) {
            ((Preference) object).load();
        }
        return object;
    }
}
