/*
 * Registry of row types, filled once at start-up (DataViewType.init): for each type name, the
 * DataView class that draws it and the class its data is parsed into.
 */
package net.duohuo.core.dataview;

import java.util.HashMap;
import java.util.Map;

public class TypeBeanRegister {

    private static final TypeBeanRegister instance = new TypeBeanRegister();

    private final Map<String, Class<? extends DataView>> dataViews = new HashMap<>();
    private final Map<String, Class<?>> dataClasses = new HashMap<>();

    public static TypeBeanRegister instance() {
        return instance;
    }

    public synchronized void registerDataView(String type, Class<? extends DataView> dataViewClass) {
        dataViews.put(type, dataViewClass);
    }

    public synchronized void register(String type, Class<?> dataClass) {
        dataClasses.put(type, dataClass);
    }

    /** The DataView class for type, or null. */
    public synchronized Class<? extends DataView> getDataViewClass(String type) {
        return type == null ? null : dataViews.get(type);
    }

    /** The data class for type, or null. */
    public synchronized Class<?> getDataClass(String type) {
        return type == null ? null : dataClasses.get(type);
    }

    /** How many types have a DataView; adapters size their row recycling by it. */
    public synchronized int dataViewCount() {
        return dataViews.size();
    }
}
