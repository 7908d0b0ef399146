/*
 * Turns each text frame from a socket into an entity of type T and hands it to onEntity. The
 * constructor finds T from the subclass's generic superclass, so a subclass must name a concrete
 * type, as in new JsonSocketObserver<Foo>() {}. onText does the Gson parsing on an io thread. It
 * first tries the text as T, and on a syntax error it decodes the text as a JSON string and parses
 * the result as T. The entity is then delivered on the Android main thread. Any parse failure is
 * logged and the frame is dropped.
 */
package com.galnevex.risehill.socket;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class JsonSocketObserver<T> extends SocketObserver {

	/**
	 * Set once in the constructor and read by every parse. The Gson instance below is static, so
	 * all observers share it.
	 */
	protected Type entityType;
	private static final Gson gson = new Gson();

	public JsonSocketObserver() {
		resolveEntityType();
	}

	/**
	 * Only the immediate superclass is inspected. If that superclass is a plain Class (a raw
	 * JsonSocketObserver, or a non-generic intermediate subclass), construction throws. Otherwise
	 * its first type argument becomes entityType.
	 */
	private void resolveEntityType() {
		Type type = getClass().getGenericSuperclass();
		if (type instanceof Class) {
			throw new RuntimeException("No generics found!");
		}

		ParameterizedType parameterizedType = (ParameterizedType) type;
		Type[] actualTypes = parameterizedType.getActualTypeArguments();
		entityType = actualTypes[0];
	}

	/**
	 * Overrides the base hook, so the parent's dispatch routes text frames here. Nothing is
	 * returned, and the result arrives later through onEntity or the warning log.
	 */
	@SuppressLint("CheckResult")
	@CallSuper
	@Override
	protected void onText(@NonNull String text) {

    	Observable.just(text)
				.map(new Function<String, T>() {
					@Override
					public T apply(String text) throws Exception {
						return parse(text);
					}

					public T parse(String text) throws Exception {
						T t;
						try {
							// A payload such as "{\"Cmd\":\"X\"}" (a quoted string) fails here,
							// because a string is not an object. The fallback below decodes it to
							// {"Cmd":"X"} and parses that instead.
							t = gson.fromJson(text, entityType);
						} catch (JsonSyntaxException je) {
							// the payload may be a JSON string that wraps the actual JSON
							String doubleJson = gson.fromJson(text, String.class);
							// If this second parse also fails, the exception reaches the error
							// consumer and is only logged.
							t = gson.fromJson(doubleJson, entityType);
						}
						return t;
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<T>() {
					@Override
					public void accept(T t) throws Exception {
						onEntity(t);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						Log.w("JsonSocketObserver", "Failed to parse socket message", throwable);
					}
				});
	}

    protected abstract void onEntity(T t);
}
