/*
 * A static entry point that turns an EditTextWithControl's text changes into an RxBinding
 * InitialValueObservable.
 */
package com.galnevex.risehill.widget;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.jakewharton.rxbinding2.InitialValueObservable;
import com.jakewharton.rxbinding2.internal.Preconditions;

public final class RxEditTextWithControl {

    @CheckResult
    @NonNull
    public static InitialValueObservable<CharSequence> textChanges(@NonNull EditTextWithControl view) {
        Preconditions.checkNotNull(view, "view == null");
        return new MyTextViewTextObservable(view.getmEtContent());//只监听了EditText 的输入内容
    }

    /**
     * Throws so the utility class cannot be instantiated, even by reflection.
     */
    private RxEditTextWithControl() {
        throw new AssertionError("No instances.");
    }
}
