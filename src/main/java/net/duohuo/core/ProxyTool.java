/*
 * Runs the injection of an object whose views are already bound. It loads the companion class
 * named after the target's class plus "$$Proxy" and calls its inject with the target's Context.
 * Classes without a companion get the same treatment read from their annotations: each @Extra
 * String field is taken from the launching Intent (name() or the field name, then its snake_case
 * form when that key is absent; null or empty becomes def()), and each @ClickAlpha view gets
 * IUtil.touchAlpha. Proxies are cached per class.
 */
package net.duohuo.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.StrUtil;

public class ProxyTool {

    /** Companion proxy per target class; null values mark classes that have none. */
    private static final Map<Class<?>, IProxy> proxies = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static void inject(Object target) {
        IProxy proxy = proxyOf(target.getClass());
        if (proxy != null) {
            proxy.inject(contextOf(target), target);
        } else {
            injectByAnnotations(target);
        }
    }

    private static synchronized IProxy proxyOf(Class<?> type) {
        if (proxies.containsKey(type)) {
            return proxies.get(type);
        }
        IProxy proxy = null;
        try {
            Class<?> proxyClass = Class.forName(type.getName() + "$$Proxy", true, type.getClassLoader());
            proxy = (IProxy) proxyClass.newInstance();
        } catch (ClassNotFoundException e) {
            // no companion: the annotations are read instead
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot create " + type.getName() + "$$Proxy", e);
        }
        proxies.put(type, proxy);
        return proxy;
    }

    /** The target itself when it is a Context, else what its getContext() returns (views, fragments, data views). */
    private static Context contextOf(Object target) {
        if (target instanceof Context) {
            return (Context) target;
        }
        try {
            Method getContext = target.getClass().getMethod("getContext");
            Object context = getContext.invoke(target);
            if (context instanceof Context) {
                return (Context) context;
            }
        } catch (Exception e) {
            // no getContext(): fall back to the application
        }
        return Ioc.getApplicationContext();
    }

    private static void injectByAnnotations(Object target) {
        Intent intent = target instanceof Activity ? ((Activity) target).getIntent() : null;
        for (Class<?> type = target.getClass(); type != null && !isFrameworkClass(type); type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                Extra extra = field.getAnnotation(Extra.class);
                ClickAlpha clickAlpha = field.getAnnotation(ClickAlpha.class);
                if (extra == null && clickAlpha == null) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    if (extra != null && intent != null) {
                        field.set(target, extraValue(intent, extra.name().length() > 0 ? extra.name() : field.getName(), extra.def()));
                    }
                    if (clickAlpha != null && field.get(target) instanceof View) {
                        IUtil.touchAlpha((View) field.get(target));
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static String extraValue(Intent intent, String name, String def) {
        String value = intent.hasExtra(name) ? intent.getStringExtra(name) : intent.getStringExtra(StrUtil.camel2Underline(name));
        return value == null || value.length() == 0 ? def : value;
    }

    private static boolean isFrameworkClass(Class<?> type) {
        String name = type.getName();
        return name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.");
    }
}
