// Stand-in for OkGo's POST request (see OkGo): a form, multipart with a file; answers on the main looper.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Collects form fields and files, then execute sends one asynchronous OkHttp POST and hands the
 * outcome to the callback on the main looper, through onError whenever an exception is set.
 */
public class PostRequest<T> {

    private final Request.Builder builder;
    private final HttpParams params = new HttpParams();
    private final Map<String, File> files = new LinkedHashMap<>();

    public PostRequest(String url) {
        builder = new Request.Builder().url(url);
    }

    public PostRequest<T> tag(Object tag) {
        builder.tag(tag);
        return this;
    }

    public PostRequest<T> params(HttpParams params) {
        this.params.urlParamsMap.putAll(params.urlParamsMap);
        return this;
    }

    public PostRequest<T> params(Map<String, String> params) {
        this.params.put(params);
        return this;
    }

    public PostRequest<T> params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public PostRequest<T> params(String key, int value) {
        params.put(key, value, true);
        return this;
    }

    public PostRequest<T> params(String key, File file) {
        files.put(key, file);
        return this;
    }

    public void execute(final AbsCallback<T> callback) {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            params.urlParamsMap.forEach((key, values) -> values.forEach(value -> form.add(key, value)));
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            params.urlParamsMap.forEach((key, values) -> values.forEach(value -> multipart.addFormDataPart(key, value)));
            // Each file part goes out as application/octet-stream in this stub, whereas OkGo
            // guesses the media type from the file name.
            files.forEach((key, file) -> multipart.addFormDataPart(key, file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file)));
            body = multipart.build();
        }

        OkGo.CLIENT.newCall(builder.post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(new Response<>(null, 0, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try (okhttp3.Response answer = response) {
                    deliver(answer.isSuccessful() ? new Response<>(callback.convertResponse(answer), answer.code(), null)
                            : new Response<>(null, answer.code(), new IOException("HTTP " + answer.code())));
                } catch (Throwable e) {
                    deliver(new Response<>(null, response.code(), e));
                }
            }

            private void deliver(Response<T> result) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (result.getException() == null) {
                        callback.onSuccess(result);
                    } else {
                        callback.onError(result);
                    }
                });
            }
        });
    }
}
