/*
 * Callback of one Net request, run on the main thread. onResult gets the answer: a Result for
 * get/post/put/delete/patch/upload (also when the server reports a failure, see
 * Result.success()), the written File for download. onError is called instead when no answer
 * arrived (network failure, bad url, unreadable body). getResult() is the last Result delivered,
 * null after an error.
 */
package net.duohuo.core.net;

public abstract class Task<T> {

    private Result result;

    public abstract void onResult(T data);

    public void onError() {
    }

    public Result getResult() {
        return result;
    }

    void setResult(Result result) {
        this.result = result;
    }
}
