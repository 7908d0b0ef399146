/*
 * Declares an empty public class with no fields or methods.
 */
package com.galnevex.risehill.widget;

public class RecyclerViewWithLoading {

}
