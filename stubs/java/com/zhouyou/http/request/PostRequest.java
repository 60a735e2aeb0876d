/*
 * Collects form fields, file parts and headers through chained setters, then POSTs them with
 * OkHttp. The path is resolved against the base URL held by EasyHttp; a missing base URL or an
 * unresolvable path is reported through onError instead of being sent. The body is URL-encoded
 * when there are no files and multipart otherwise, and each file part reports upload progress as
 * its bytes are written. Every callback is posted to the main handler and dropped once the
 * returned Disposable is disposed.
 */
package com.zhouyou.http.request;

import android.os.Handler;
import android.util.Log;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.ProgressResponseCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Stand-in for RxEasyHttp's {@code com.zhouyou.http.request.PostRequest} (not served by any
 * registry). Every setter changes this request and returns it; {@link #execute} POSTs the
 * fields as a form (or multipart/form-data when a file was added) with OkHttp to
 * base URL + path and answers on the main thread.
 */
public class PostRequest {

    private static final String TAG = "EasyHttp";

    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<FileParam> fileParams = new ArrayList<>();
    private final Headers.Builder headers = new Headers.Builder();
    private String cacheKey;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest params(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
        return this;
    }

    public PostRequest params(String key, File file, String fileName, ProgressResponseCallBack responseCallBack) {
        fileParams.add(new FileParam(key, file, fileName, responseCallBack));
        return this;
    }

    public PostRequest headers(String key, String value) {
        if (key != null && value != null) {
            headers.set(key, value);
        }
        return this;
    }

    // 只保存，不做缓存（原库默认不缓存）
    public PostRequest cacheKey(String key) {
        this.cacheKey = key;
        return this;
    }

    public <T> Disposable execute(final SimpleCallBack<T> callBack) {
        final EasyHttp easyHttp = EasyHttp.getInstance();
        final Handler handler = easyHttp.getMainHandler();
        final CallDisposable disposable = new CallDisposable();

        HttpUrl httpUrl = null;
        String baseUrl = easyHttp.getBaseUrl();
        HttpUrl base = baseUrl == null ? null : HttpUrl.parse(baseUrl);
        if (base != null) {
            httpUrl = base.resolve(url);
        }
        if (httpUrl == null) {
            Log.e(TAG, "no base url set (EasyHttp.getInstance().setBaseUrl) or bad path: " + url);
            final ApiException e = new ApiException(-1, "bad url: " + baseUrl + " " + url, null);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!disposable.isDisposed()) {
                        callBack.onError(e);
                    }
                }
            });
            return disposable;
        }

        Request request = new Request.Builder()
                .url(httpUrl)
                .headers(headers.build())
                .post(buildBody())
                .build();
        disposable.call = easyHttp.getOkHttpClient().newCall(request);
        disposable.call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(new ApiException(-1, e.getMessage(), e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody body = response.body();
                    final String text = body == null ? "" : body.string();
                    if (response.isSuccessful()) {
                        handler.post(new Runnable() {
                            @SuppressWarnings("unchecked")
                            @Override
                            public void run() {
                                if (!disposable.isDisposed()) {
                                    callBack.onSuccess((T) text);
                                }
                            }
                        });
                    } else {
                        deliverError(new ApiException(response.code(), response.message(), null));
                    }
                } catch (IOException e) {
                    deliverError(new ApiException(-1, e.getMessage(), e));
                } finally {
                    response.close();
                }
            }

            private void deliverError(final ApiException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!disposable.isDisposed()) {
                            callBack.onError(e);
                        }
                    }
                });
            }
        });
        return disposable;
    }

    private RequestBody buildBody() {
        if (fileParams.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            multipart.addFormDataPart(entry.getKey(), entry.getValue());
        }
        for (FileParam fileParam : fileParams) {
            String type = URLConnection.guessContentTypeFromName(fileParam.fileName);
            MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
            RequestBody fileBody = RequestBody.create(fileParam.file, mediaType);
            multipart.addFormDataPart(fileParam.key, fileParam.fileName,
                    new ProgressRequestBody(fileBody, fileParam.callBack));
        }
        return multipart.build();
    }

    private static final class FileParam {
        final String key;
        final File file;
        final String fileName;
        final ProgressResponseCallBack callBack;

        FileParam(String key, File file, String fileName, ProgressResponseCallBack callBack) {
            this.key = key;
            this.file = file;
            this.fileName = fileName;
            this.callBack = callBack;
        }
    }

    // 上传进度：写出请求体时计数
    private static final class ProgressRequestBody extends RequestBody {
        private final RequestBody delegate;
        private final ProgressResponseCallBack callBack;

        ProgressRequestBody(RequestBody delegate, ProgressResponseCallBack callBack) {
            this.delegate = delegate;
            this.callBack = callBack;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            if (callBack == null) {
                delegate.writeTo(sink);
                return;
            }
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written = 0;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    callBack.onResponseProgress(written, total, written == total);
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }

    // dispose() 取消请求，之后不再回调
    private static final class CallDisposable implements Disposable {
        volatile Call call;
        private volatile boolean disposed;

        @Override
        public void dispose() {
            disposed = true;
            if (call != null) {
                call.cancel();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
