/*
 * Shows the error state for a failed DataLoadTask on the UI thread: it blanks the task's web view,
 * keeping finalUrl as history, then signals the error page.
 */
package net.duohuo.magappx.common.web;

class ErrorRunnable implements Runnable {

    final DataLoadTask task;

    ErrorRunnable(DataLoadTask task){
        this.task = task;
    }

    @Override
    public void run() {
        task.webView.loadDataWithBaseURL("about:blank", "", "text/html", "utf-8", task.finalUrl);
        if(task.webView.mWebViewEventCallback != null){
            task.webView.mWebViewEventCallback.onShowErrorPage();
        }
    }
}
