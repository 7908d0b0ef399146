/*
 * Serializes objects into JSON request bodies with one lazily built Gson shared by both overloads.
 * Complex map keys are written as key/value arrays instead of their toString() form.
 */
package com.galnevex.risehill.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestBodies {
    private static Gson gson;

    public static RequestBody buildBody(RequestParams params) {
        if (gson == null) {
            gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        }
        // A RequestParams is sent as the map that toMap() returns, not as its own fields.
        return RequestBody.create(MediaType.parse("application/json"), gson.toJson(params.toMap()));
    }

    public static RequestBody buildBody(Object obj) {
        if (gson == null) {
            gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        }
        return RequestBody.create(MediaType.parse("application/json"), gson.toJson(obj));
    }
}
