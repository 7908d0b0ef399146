// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview): only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Wires a custom picker layout (setLayoutRes) once it is inflated. */
public interface CustomListener {
    void customLayout(View v);
}
