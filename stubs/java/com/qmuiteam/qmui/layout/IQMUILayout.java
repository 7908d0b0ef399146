// Stand-in for QMUI Android 1.x (com.qmuiteam.qmui.layout.IQMUILayout): only the members this app calls.
package com.qmuiteam.qmui.layout;

/** A layout that can round its corners. */
public interface IQMUILayout {

    /** Corner radius in pixels; 0 gives square corners. */
    void setRadius(int radius);
}
