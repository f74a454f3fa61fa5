/*
 * Paging of one list url, for the page adapters. Each page is a GET of the url with the sticky
 * params plus "p" (page number from 1) and "step" (page size 10, unless the caller set its own
 * step). next() asks for the page after the last one loaded, unless a load is running or there is
 * nothing more; refresh() starts again at page 1 and drops answers of loads still running. An
 * answer is turned into rows by the DataBuilder (a null list leaves the rows as they are), page 1
 * replacing the rows and later pages appending; then every OnLoadSuccessCallBack, and a one-shot
 * temp callback, gets the task (getResult() null after a network error) and the page number, and a
 * network error also reaches the TimerOutLisener. There is more while the last page's list was
 * not empty, never after a single page, and setMore() forces it (a DataBuilder may call it). With
 * cache(), page 1 is first answered from the cache. The first load shows a progress dialog unless
 * hideProgress() was called; refreshWithLoading always shows one. With a host fragment, answers
 * arriving after it left its activity are dropped.
 */
package net.duohuo.core.adapter;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;

public abstract class DataPage {

    public interface DataBuilder<T> {
        List<T> buildList(Result result, int page);
    }

    public interface OnLoadSuccessCallBack {
        void onLoadSuccess(Task task, int page);
    }

    public interface OnLoadPageListener {
        void onLoadPageListener(int page);
    }

    public interface TimerOutLisener {
        void onTimerOut();
    }

    static final String PAGE_PARAM = "p";
    static final String STEP_PARAM = "step";
    static final int PAGE_SIZE = 10;

    private String url;
    private final Fragment host;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private DataBuilder<?> dataBuilder;
    private final List<OnLoadSuccessCallBack> callBacks = new ArrayList<>();
    private OnLoadSuccessCallBack tempCallBack;
    private OnLoadPageListener onLoadPageListener;
    private TimerOutLisener timerOutLisener;

    private int loadedPage;
    private boolean hasMore = true;
    private boolean singlePage;
    private boolean loading;
    private boolean started;
    private boolean cache;
    private boolean showProgress = true;
    /** Raised by refresh so that answers of earlier loads are dropped. */
    private int generation;

    protected DataPage(String url, Fragment host) {
        this.url = url;
        this.host = host;
    }

    /** Shows the rows of an answered page: page 1 replaces the rows, later pages append. */
    protected abstract void showPage(int page, List<?> list);

    public void next() {
        if (loading || !hasMore) {
            return;
        }
        load(loadedPage + 1, showProgress && !started);
    }

    public void refresh() {
        restart(false);
    }

    public void refreshWithLoading() {
        restart(true);
    }

    private void restart(boolean withProgress) {
        generation++;
        loading = false;
        loadedPage = 0;
        hasMore = true;
        load(1, withProgress);
    }

    private void load(final int page, boolean withProgress) {
        started = true;
        loading = true;
        final int loadGeneration = generation;
        if (onLoadPageListener != null) {
            onLoadPageListener.onLoadPageListener(page);
        }
        Net net = Net.url(url);
        for (Map.Entry<String, Object> param : params.entrySet()) {
            net.param(param.getKey(), param.getValue());
        }
        net.param(PAGE_PARAM, page);
        if (!params.containsKey(STEP_PARAM)) {
            net.param(STEP_PARAM, PAGE_SIZE);
        }
        net.showProgress(withProgress);
        if (cache && page == 1) {
            net.cache();
        }
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (loadGeneration == generation && hostAlive()) {
                    answer(this, page, result);
                }
            }

            @Override
            public void onError() {
                if (loadGeneration == generation && hostAlive()) {
                    loading = false;
                    callBack(this, page);
                    if (timerOutLisener != null) {
                        timerOutLisener.onTimerOut();
                    }
                }
            }
        });
    }

    private boolean hostAlive() {
        if (host == null || host.isAdded()) {
            return true;
        }
        loading = false;
        return false;
    }

    private void answer(Task<Result> task, int page, Result result) {
        if (!result.isCache()) {
            loading = false;
            JSONArray list = result.getList();
            hasMore = !singlePage && list != null && !list.isEmpty();
            if (result.success()) {
                loadedPage = page;
            }
        }
        List<?> rows = dataBuilder.buildList(result, page);
        if (rows != null) {
            showPage(page, rows);
        }
        callBack(task, page);
    }

    private void callBack(Task<Result> task, int page) {
        for (OnLoadSuccessCallBack callBack : new ArrayList<>(callBacks)) {
            callBack.onLoadSuccess(task, page);
        }
        if (tempCallBack != null && (task.getResult() == null || !task.getResult().isCache())) {
            OnLoadSuccessCallBack callBack = tempCallBack;
            tempCallBack = null;
            callBack.onLoadSuccess(task, page);
        }
    }

    /** True once a load has been asked for. */
    boolean isStarted() {
        return started;
    }

    public void param(String name, Object value) {
        params.put(name, value);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setDataBuilder(DataBuilder<?> dataBuilder) {
        this.dataBuilder = dataBuilder;
    }

    /** A callback added twice is still called once per load. */
    public void addOnLoadSuccessCallBack(OnLoadSuccessCallBack callBack) {
        if (!callBacks.contains(callBack)) {
            callBacks.add(callBack);
        }
    }

    public void setTempOnLoadSuccessCallBack(OnLoadSuccessCallBack callBack) {
        this.tempCallBack = callBack;
    }

    public void setOnLoadPageListener(OnLoadPageListener onLoadPageListener) {
        this.onLoadPageListener = onLoadPageListener;
    }

    public void setTimerOutLisener(TimerOutLisener timerOutLisener) {
        this.timerOutLisener = timerOutLisener;
    }

    public void singlePage() {
        singlePage = true;
    }

    public void setMore() {
        hasMore = true;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void cache() {
        cache = true;
    }

    public void hideProgress() {
        showProgress = false;
    }
}
