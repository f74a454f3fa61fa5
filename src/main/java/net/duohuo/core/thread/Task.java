/*
 * Background work with hand-offs to the UI. ThreadWorker runs doInBackground on a worker thread;
 * transfer(data, action) posts doInUI(data, action) to the main thread meanwhile, and once
 * doInBackground has returned doInUI(null, DONE) follows, so doInUI sees the end as an action no
 * transfer uses (callers transfer positive actions). doInUI takes Integer, not T, because raw
 * subclasses override it as (Object, Integer).
 */
package net.duohuo.core.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Task<T> {

    /** Action of the last doInUI call, made after doInBackground returns. */
    static final int DONE = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** The context names the caller's screen or the application; UI hand-offs go to the main thread either way. */
    public Task(Context context) {
    }

    public void doInBackground() {
    }

    public void doInUI(Object data, Integer action) {
    }

    protected void transfer(final Object data, final Integer action) {
        handler.post(() -> doInUI(data, action));
    }

    void run() {
        doInBackground();
        transfer(null, DONE);
    }
}
