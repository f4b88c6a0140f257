/*
 * OkGo callback that parses the body with Gson, reading dates as yyyy-MM-dd, into the type the
 * subclass names.
 */
package com.jaldatra.fitbutler.callback;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        // Needs a direct subclass with a concrete type argument, as in new
        // JsonCallback<APIResult<UploadFileModel>>() {}.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return GSON.fromJson(response.body().charStream(), type);
    }
}
