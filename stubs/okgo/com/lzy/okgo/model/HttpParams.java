// Stand-in for OkGo's request parameters (see OkGo): form fields by key.
package com.lzy.okgo.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpParams {

    public final Map<String, List<String>> urlParamsMap = new LinkedHashMap<>();

    public void put(Map<String, String> params) {
        params.forEach(this::put);
    }

    public void put(String key, String value) {
        urlParamsMap.put(key, new ArrayList<>(List.of(value)));
    }

    /** Without isReplace the value is added after those already under the key. */
    public void put(String key, int value, boolean isReplace) {
        if (isReplace) {
            urlParamsMap.remove(key);
        }
        urlParamsMap.computeIfAbsent(key, k -> new ArrayList<>()).add(String.valueOf(value));
    }
}
