package com.galnevex.risehill.corelibs.base;

import android.content.Context;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Creates the presenter and model of a screen from the type arguments its class passes to a
 * generic base (e.g. {@code extends BaseActivity<LoginPresenter, LoginModel>}).
 */
final class TypeArguments {

    private TypeArguments() {
    }

    /** The screen's presenter (type argument 0) with its context set, or null for raw subclasses. */
    static <P extends BasePresenter> P presenter(Object owner, Context context) {
        P presenter = newInstance(owner, 0, BasePresenter.class);
        if (presenter != null) {
            presenter.mContext = context;
        }
        return presenter;
    }

    /**
     * Walks up from owner's class to the first superclass written with concrete type arguments
     * and instantiates argument {@code index} with its no-arg constructor. Returns null when the
     * chain has none (raw subclasses) or the argument is not a subtype of {@code bound}.
     */
    @SuppressWarnings("unchecked")
    static <X> X newInstance(Object owner, int index, Class<?> bound) {
        Class<?> c = owner.getClass();
        while (c != null && c != Object.class) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (args.length > index && args[index] instanceof Class) {
                    Class<?> arg = (Class<?>) args[index];
                    if (!bound.isAssignableFrom(arg)) {
                        return null;
                    }
                    try {
                        return (X) arg.newInstance();
                    } catch (InstantiationException | IllegalAccessException e) {
                        throw new RuntimeException("Cannot create " + arg.getName(), e);
                    }
                }
            }
            c = c.getSuperclass();
        }
        return null;
    }
}
