/*
 * One binding in the Ioc container: how to make the object (a class to construct or a BeanBuilder),
 * the classes it answers for (to) and how long it lives (scope). A singleton is made on the first
 * lookup and kept; a prototype is made anew on every lookup, which is the default until scope()
 * says otherwise.
 */
package net.duohuo.core.ioc;

import android.content.Context;

public class Instance {

    public enum InstanceScope {
        /** One object for the whole process, made on the first lookup. */
        SCOPE_SINGLETON,
        /** A new object on every lookup. */
        SCOPE_PROTOTYPE
    }

    /** Makes the bound object when it is first asked for; the Context is the application. */
    public interface BeanBuilder {
        Object builder(Context context);
    }

    private final IocContainer container;
    private final Class<?> implClass;
    private final BeanBuilder beanBuilder;
    private InstanceScope scope = InstanceScope.SCOPE_PROTOTYPE;
    private Object singleton;

    Instance(IocContainer container, Class<?> implClass, BeanBuilder beanBuilder) {
        this.container = container;
        this.implClass = implClass;
        this.beanBuilder = beanBuilder;
    }

    /** Makes this binding answer lookups of the given class (an interface or a superclass). */
    public Instance to(Class<?> type) {
        container.register(type, this);
        return this;
    }

    public Instance scope(InstanceScope scope) {
        synchronized (container) {
            this.scope = scope;
            singleton = null;
        }
        return this;
    }

    /** Called with the container's lock held. */
    Object get(Context context) {
        if (scope == InstanceScope.SCOPE_SINGLETON) {
            if (singleton == null) {
                singleton = create(context);
            }
            return singleton;
        }
        return create(context);
    }

    private Object create(Context context) {
        if (beanBuilder != null) {
            return beanBuilder.builder(context);
        }
        return IocContainer.construct(implClass, context);
    }
}
