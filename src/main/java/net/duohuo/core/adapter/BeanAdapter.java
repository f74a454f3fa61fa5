/*
 * List adapter whose rows are DataViews. A value is drawn as follows: a String key given a fixed
 * view with setView(key, view) shows that view; a TypeBean is drawn by the DataView of its type
 * (the adapter's default type when it has none) with its data; any other value is drawn by the
 * default type's DataView. The DataView class of a type comes from setDataView, else from
 * TypeBeanRegister; a type with neither falls back to the default type's. Rows are made with
 * the DataView's (Context) constructor and reused per DataView class. set/get hold attributes
 * that rows read through their DataView. Changing the values refreshes the list.
 */
package net.duohuo.core.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.dataview.TypeBeanRegister;

public class BeanAdapter extends BaseAdapter {

    protected Context context;

    private final String defaultType;
    private final List<Object> values = new ArrayList<>();
    private final Map<String, Class<? extends DataView>> dataViews = new HashMap<>();
    private final Map<String, View> fixedViews = new HashMap<>();
    private final Map<String, Object> attributes = new HashMap<>();
    /** The DataView behind each row view this adapter made. */
    private final Map<View, DataView> rows = new WeakHashMap<>();
    /** Recycling slot of each DataView class, within viewTypeCount. */
    private final Map<Class<?>, Integer> viewTypes = new HashMap<>();
    private int viewTypeCount;

    public BeanAdapter(Context context, String defaultType) {
        this.context = context;
        this.defaultType = defaultType;
    }

    public void setDataView(String type, Class<? extends DataView> dataViewClass) {
        dataViews.put(type, dataViewClass);
    }

    /** Shows view for the String value key. */
    public void setView(String key, View view) {
        fixedViews.put(key, view);
    }

    /** The values themselves; a change must be followed by notifyDataSetChanged. */
    public List<Object> getValues() {
        return values;
    }

    public void add(Object value) {
        values.add(value);
        notifyDataSetChanged();
    }

    public void addAll(List<?> list) {
        if (list != null) {
            values.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addAll(int index, List<?> list) {
        if (list != null) {
            values.addAll(index, list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        values.clear();
        notifyDataSetChanged();
    }

    /** A null value removes the attribute. */
    public void set(String key, Object value) {
        if (value == null) {
            attributes.remove(key);
        } else {
            attributes.put(key, value);
        }
    }

    public Object get(String key) {
        return attributes.get(key);
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Object getItem(int position) {
        return values.get(position);
    }

    /** The value at position, typed for the caller. */
    @SuppressWarnings("unchecked")
    public <T> T getTItem(int position) {
        return (T) values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Fixed when the list first asks: ListView sizes its recycling by the first answer.
        if (viewTypeCount == 0) {
            viewTypeCount = dataViews.size() + TypeBeanRegister.instance().dataViewCount() + 1;
        }
        return viewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        Object value = values.get(position);
        Class<? extends DataView> dataViewClass = isFixed(value) ? null : dataViewClassOf(value);
        if (dataViewClass == null) {
            return IGNORE_ITEM_VIEW_TYPE;
        }
        Integer viewType = viewTypes.get(dataViewClass);
        if (viewType == null) {
            if (viewTypes.size() >= getViewTypeCount()) {
                return IGNORE_ITEM_VIEW_TYPE;
            }
            viewType = viewTypes.size();
            viewTypes.put(dataViewClass, viewType);
        }
        return viewType;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object value = values.get(position);
        if (isFixed(value)) {
            return fixedViews.get(value);
        }
        Class<? extends DataView> dataViewClass = dataViewClassOf(value);
        if (dataViewClass == null) {
            return new View(context);
        }
        DataView dataView = convertView == null ? null : rows.get(convertView);
        if (dataView == null || dataView.getClass() != dataViewClass) {
            dataView = newDataView(dataViewClass);
            rows.put(dataView.getRootView(), dataView);
        }
        dataView.setPosition(position);
        dataView.setAdapter(this);
        dataView.setData(value instanceof TypeBean ? ((TypeBean) value).data : value);
        return dataView.getRootView();
    }

    private boolean isFixed(Object value) {
        return value instanceof String && fixedViews.containsKey(value);
    }

    private Class<? extends DataView> dataViewClassOf(Object value) {
        String type = value instanceof TypeBean ? ((TypeBean) value).type : null;
        Class<? extends DataView> dataViewClass = TextUtils.isEmpty(type) ? null : dataViewClassOf(type);
        return dataViewClass != null ? dataViewClass : dataViewClassOf(defaultType);
    }

    private Class<? extends DataView> dataViewClassOf(String type) {
        Class<? extends DataView> dataViewClass = dataViews.get(type);
        return dataViewClass != null ? dataViewClass : TypeBeanRegister.instance().getDataViewClass(type);
    }

    private DataView newDataView(Class<? extends DataView> dataViewClass) {
        try {
            Constructor<? extends DataView> constructor = dataViewClass.getDeclaredConstructor(Context.class);
            constructor.setAccessible(true);
            return constructor.newInstance(context);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("cannot create " + dataViewClass.getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + dataViewClass.getName(), e);
        }
    }
}
