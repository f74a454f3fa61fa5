/*
 * BeanAdapter that loads its values page by page from a url (see DataPage for the paging rules).
 * Without a DataBuilder every element of a page's list becomes a TypeBean (Result.getList()),
 * so rows are drawn by the DataView their "_type" names, else by the adapter's default one: the
 * type given, or the DataView class given with its data class. Unless setIsNeedAutoLoadData(false)
 * was called, attaching the adapter to a list loads the first page when no load was asked for yet,
 * and each answered page's rows are shown; once it was called, the caller adds the rows itself
 * (in its OnLoadSuccessCallBack), as CzRecommendFragment does.
 */
package net.duohuo.core.adapter;

import android.content.Context;
import android.database.DataSetObserver;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.dataview.TypeBeanRegister;
import net.duohuo.core.net.Result;

public class DataPageAdapter extends BeanAdapter {

    private final DataPage dataPage;
    private boolean isNeedAutoLoadData = true;

    public DataPageAdapter(Context context, String url, String type) {
        this(context, url, type, (Fragment) null);
    }

    /** Drops answers that arrive after host has left its activity. */
    public DataPageAdapter(Context context, String url, String type, Fragment host) {
        super(context, type);
        Class<?> dataClass = TypeBeanRegister.instance().getDataClass(type);
        dataPage = newDataPage(url, host, dataClass != null ? dataClass : JSONObject.class);
    }

    public DataPageAdapter(Context context, String url, Class<?> beanClass, Class<? extends DataView> dataViewClass) {
        this(context, url, beanClass, dataViewClass, null);
    }

    public DataPageAdapter(Context context, String url, Class<?> beanClass, Class<? extends DataView> dataViewClass, Fragment host) {
        super(context, dataViewClass.getName());
        setDataView(dataViewClass.getName(), dataViewClass);
        dataPage = newDataPage(url, host, beanClass);
    }

    private DataPage newDataPage(String url, Fragment host, final Class<?> dataClass) {
        DataPage page = new DataPage(url, host) {
            @Override
            protected void showPage(int page, List<?> list) {
                if (!isNeedAutoLoadData) {
                    return;
                }
                if (page == 1) {
                    getValues().clear();
                }
                addAll(list);
            }
        };
        page.setDataBuilder(new DataPage.DataBuilder<Object>() {
            @SuppressWarnings("unchecked")
            @Override
            public List<Object> buildList(Result result, int page) {
                JSONArray list = result.getList();
                return list == null ? null : TypeBean.parseList(list.toJSONString(), (Class<Object>) dataClass);
            }
        });
        return page;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
        if (isNeedAutoLoadData && !dataPage.isStarted()) {
            next();
        }
    }

    public void setIsNeedAutoLoadData(boolean isNeedAutoLoadData) {
        this.isNeedAutoLoadData = isNeedAutoLoadData;
    }

    public void next() {
        dataPage.next();
    }

    public void refresh() {
        dataPage.refresh();
    }

    public void refreshWithLoading() {
        dataPage.refreshWithLoading();
    }

    /** A parameter sent with every page; a later value for the same name replaces the earlier. */
    public DataPageAdapter param(String name, Object value) {
        dataPage.param(name, value);
        return this;
    }

    public void setUrl(String url) {
        dataPage.setUrl(url);
    }

    public String getUrl() {
        return dataPage.getUrl();
    }

    public void setDataBuilder(DataPage.DataBuilder<?> dataBuilder) {
        dataPage.setDataBuilder(dataBuilder);
    }

    public void addOnLoadSuccessCallBack(DataPage.OnLoadSuccessCallBack callBack) {
        dataPage.addOnLoadSuccessCallBack(callBack);
    }

    /** Called once, after the next load only. */
    public void setTempOnLoadSuccessCallBack(DataPage.OnLoadSuccessCallBack callBack) {
        dataPage.setTempOnLoadSuccessCallBack(callBack);
    }

    public void setOnLoadPageListener(DataPage.OnLoadPageListener listener) {
        dataPage.setOnLoadPageListener(listener);
    }

    public void setTimerOutLisener(DataPage.TimerOutLisener listener) {
        dataPage.setTimerOutLisener(listener);
    }

    public void singlePage() {
        dataPage.singlePage();
    }

    public void setMore() {
        dataPage.setMore();
    }

    public boolean hasMore() {
        return dataPage.hasMore();
    }

    public void cache() {
        dataPage.cache();
    }

    public void hideProgress() {
        dataPage.hideProgress();
    }
}
