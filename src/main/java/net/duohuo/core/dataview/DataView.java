/*
 * Holder that draws one piece of data into a view tree: a list row made by an adapter, or a header
 * or block a screen builds by hand. setView stores the root, binds the subclass's @BindView/@OnClick
 * fields (its _ViewBinding) and runs its $$Proxy injection; setData stores the data and calls
 * bindView. Rows made by an adapter also know the adapter and their position in it. get(key)
 * reads this view's own attributes first, then the adapter's.
 */
package net.duohuo.core.dataview;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import butterknife.ButterKnife;

import net.duohuo.core.ProxyTool;
import net.duohuo.core.adapter.BeanAdapter;

public abstract class DataView<T> {

    protected Context context;

    /** The root view of the row (subclasses show or hide it whole). */
    protected View layout;
    protected T data;
    private BeanAdapter adapter;
    private int position;
    private final Map<String, Object> attributes = new HashMap<>();

    protected DataView(Context context) {
        this.context = context;
    }

    /** For a DataView drawn into a view that already exists. */
    protected DataView(Context context, View rootView) {
        this(context);
        setView(rootView);
    }

    public abstract void bindView(T data);

    public void setView(View view) {
        this.layout = view;
        ButterKnife.bind(this, view);
        ProxyTool.inject(this);
    }

    public View getRootView() {
        return layout;
    }

    public Context getContext() {
        return context;
    }

    public void setData(T data) {
        this.data = data;
        bindView(data);
    }

    public T getData() {
        return data;
    }

    /** Draws the current data again, after it was changed in place. */
    public void notifyChange() {
        bindView(data);
    }

    public void setAdapter(BeanAdapter adapter) {
        this.adapter = adapter;
    }

    public BeanAdapter getAdapter() {
        return adapter;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void set(String key, Object value) {
        attributes.put(key, value);
    }

    public Object get(String key) {
        Object value = attributes.get(key);
        if (value == null && adapter != null) {
            value = adapter.get(key);
        }
        return value;
    }
}
