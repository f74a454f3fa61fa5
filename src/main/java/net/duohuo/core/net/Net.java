/*
 * One HTTP request, built by chained calls and sent with get/post/put/delete/patch/upload/download
 * through the OkHttpClient from Ioc. Parameters go in the query for get and download, in a form body
 * for the other verbs (multipart when a parameter is a File; upload is always multipart). Just
 * before sending, the NetInterceptor bound in Ioc adds the common headers. When the system property
 * "api.server" is set (e.g. http://127.0.0.1:8089) every request goes to that scheme, host and port
 * with its own path and query. The Task is called back on the main thread; after a network error the
 * request is sent once more when Const.net_error_try is set. With cache(), a stored answer to the
 * same request is delivered first (Result.isCache()), then the network answer, which is stored
 * when it succeeds. showProgress(true) shows the IDialog progress on the current activity until
 * the answer is handled, when the request is sent from the main thread.
 */
package net.duohuo.core.net;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import net.duohuo.core.Const;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.cache.CacheManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Net {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private String url;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private boolean showProgress;
    private String progressMsg = "加载中...";
    private boolean cache;

    public Net() {
    }

    public static Net url(String url) {
        return new Net().setUrl(url);
    }

    public Net setUrl(String url) {
        this.url = url;
        return this;
    }

    /** A later value for the same name replaces the earlier one; null is sent as "". */
    public Net param(String name, Object value) {
        params.put(name, value);
        return this;
    }

    public Net header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public Net showProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    public Net progressMsg(String progressMsg) {
        this.progressMsg = progressMsg;
        return this;
    }

    public Net cache() {
        this.cache = true;
        return this;
    }

    public void get(Task<?> task) {
        send("GET", task);
    }

    public void post(Task<?> task) {
        send("POST", task);
    }

    public void put(Task<?> task) {
        send("PUT", task);
    }

    public void delete(Task<?> task) {
        send("DELETE", task);
    }

    public void patch(Task<?> task) {
        send("PATCH", task);
    }

    /** Multipart POST of every parameter, File parameters as file parts. */
    public void upload(Task<?> task) {
        send("UPLOAD", task);
    }

    /** GETs the url into filePath and hands the written File to the task. */
    public void download(final String filePath, final Task<File> task) {
        final DialogFragment progress = showProgressDialog();
        final Request request;
        try {
            request = buildRequest("GET");
        } catch (IllegalArgumentException e) {
            deliverError(task, progress);
            return;
        }
        execute(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(task, progress);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(filePath);
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                } catch (IOException e) {
                    file.delete();
                    deliverError(task, progress);
                    return;
                } finally {
                    response.close();
                }
                deliver(task, null, file, progress);
            }
        });
    }

    private void send(String method, final Task<?> task) {
        final DialogFragment progress = showProgressDialog();
        final Request request;
        try {
            request = buildRequest(method);
        } catch (IllegalArgumentException e) {
            deliverError(task, progress);
            return;
        }
        final CacheManager cacheManager = cache ? Ioc.get(CacheManager.class) : null;
        final String cacheParams = method + " " + new TreeMap<>(textParams());
        if (cacheManager != null) {
            String cached = cacheManager.get(url, cacheParams);
            if (cached != null) {
                Result result = new Result(null, 200, cached, true);
                deliver(task, result, result, null);
            }
        }
        execute(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(task, progress);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    deliverError(task, progress);
                    return;
                } finally {
                    response.close();
                }
                Result result = new Result(response, response.code(), body, false);
                if (cacheManager != null && result.success()) {
                    cacheManager.create(url, cacheParams, body);
                }
                deliver(task, result, result, progress);
            }
        });
    }

    /** Enqueues the call; after a network error it is sent once more when Const.net_error_try is set. */
    private static void execute(final Request request, final Callback callback) {
        final OkHttpClient client = Ioc.get(OkHttpClient.class);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (Const.net_error_try) {
                    client.newCall(request).enqueue(callback);
                } else {
                    callback.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                callback.onResponse(call, response);
            }
        });
    }

    /** Throws IllegalArgumentException when the url cannot be sent. */
    private Request buildRequest(String method) {
        NetInterceptor interceptor = Ioc.get(NetInterceptor.class);
        if (interceptor != null) {
            Map<String, String> own = new LinkedHashMap<>(headers);
            headers.clear();
            interceptor.intercept(this);
            headers.putAll(own);
        }
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("bad url: " + url);
        }
        String server = System.getProperty("api.server");
        if (server != null && server.length() > 0) {
            HttpUrl serverUrl = HttpUrl.get(server);
            httpUrl = httpUrl.newBuilder().scheme(serverUrl.scheme()).host(serverUrl.host()).port(serverUrl.port()).build();
        }
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue() == null ? "" : header.getValue());
        }
        if ("GET".equals(method)) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (Map.Entry<String, String> param : textParams().entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
            return builder.url(urlBuilder.build()).get().build();
        }
        builder.url(httpUrl);
        if ("UPLOAD".equals(method)) {
            return builder.post(multipartBody()).build();
        }
        return builder.method(method, hasFile() ? multipartBody() : formBody()).build();
    }

    private Map<String, String> textParams() {
        Map<String, String> text = new LinkedHashMap<>();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if (!(param.getValue() instanceof File)) {
                text.put(param.getKey(), param.getValue() == null ? "" : String.valueOf(param.getValue()));
            }
        }
        return text;
    }

    private boolean hasFile() {
        for (Object value : params.values()) {
            if (value instanceof File) {
                return true;
            }
        }
        return false;
    }

    private RequestBody formBody() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : textParams().entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        return form.build();
    }

    private RequestBody multipartBody() {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> param : params.entrySet()) {
            Object value = param.getValue();
            if (value instanceof File) {
                File file = (File) value;
                multipart.addFormDataPart(param.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            } else {
                multipart.addFormDataPart(param.getKey(), value == null ? "" : String.valueOf(value));
            }
        }
        return multipart.build();
    }

    /**
     * The progress dialog on the current activity, or null when none is asked for or possible (a
     * screen's fragments take it only on the main thread; a timer's request sends without it).
     */
    private DialogFragment showProgressDialog() {
        Activity activity = showProgress && Looper.myLooper() == Looper.getMainLooper() ? Ioc.getCurrentActivity() : null;
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return Ioc.get(IDialog.class).showProgress(activity, progressMsg);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(final Task task, final Result result, final Object data, final DialogFragment progress) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dismiss(progress);
                task.setResult(result);
                task.onResult(data);
            }
        });
    }

    private static void deliverError(final Task<?> task, final DialogFragment progress) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dismiss(progress);
                task.setResult(null);
                task.onError();
            }
        });
    }

    private static void dismiss(DialogFragment progress) {
        if (progress != null) {
            progress.dismissAllowingStateLoss();
        }
    }
}
