package com.galnevex.risehill.widget;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.c.a.a.d;
import com.c.a.a_2;

public final class RxEditTextWithControl {

    /**
     * Emits changes to the inner EditText from getmEtContent only, not to other parts of the
     * control.
     */
    @CheckResult
    @NonNull
    public static a_2<CharSequence> textChanges(@NonNull EditTextWithControl view) {
        d.a(view, "view == null");
        return new MyTextViewTextObservable(view.getmEtContent());//只监听了EditText 的输入内容
    }

    /**
     * Static helpers only. Creating an instance always throws.
     */
    private RxEditTextWithControl() {
        throw new AssertionError("No instances.");
    }
}
