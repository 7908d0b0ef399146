/*
 * Defines single-value wrappers: TextState, NameState, IntState, BoolState, FlagState, ViewState
 * and ModeState take their value at construction and offer only a getter, while MutableTextState
 * and MutableIntState add a setter. The remaining twelve nested classes declare no members at all.
 * None of the classes check the values they receive.
 */
package com.galnevex.risehill.state;

import android.view.View;

/**
 * Small holder classes, each carrying at most one value.
 */
public class StateHolders {

    /**
     * Has no setter, so the text given to the constructor, null included, is the value for the
     * life of the object.
     */
    public static class TextState {
        private String text;

        public TextState(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * setText replaces the value in place, so every piece of code holding this same instance sees
     * the new text.
     */
    public static class MutableTextState {
        private String text;

        public MutableTextState(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    public static class NameState {
        private String name;

        public NameState(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    // Defaults to false when created without an argument
    public static class FlagState {
        private boolean enabled;

        public FlagState() { }

        public FlagState(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    public static class IntState {
        private int value;

        public IntState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class MutableIntState {
        private int value;

        public MutableIntState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * Unlike FlagState, a value must be given, and the getter is named getFlag.
     */
    public static class BoolState {
        private boolean flag;

        public BoolState(boolean flag) {
            this.flag = flag;
        }

        public boolean getFlag() {
            return flag;
        }
    }

    /**
     * Keeps a reference to the View itself, so the View stays reachable for as long as this holder
     * does.
     */
    public static class ViewState {
        private View view;

        public ViewState(View view) {
            this.view = view;
        }

        public View getView() {
            return view;
        }
    }

    // Carries one of the STATE_* constants
    public static class ModeState {
        /**
         * The constructor does not check against these constants, so any int, 0 included, can be
         * stored and returned.
         */
        public static final int STATE_ACTIVE = 1;
        public static final int STATE_INACTIVE = 2;

        private int state;

        public ModeState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }

    /**
     * The empty classes from here on carry no state, so instances differ only by their class and
     * identity.
     */
    public static class Token { }

    public static class Placeholder { }

    public static class Marker { }

    public static class Reserved { }

    public static class Filler { }

    public static class Gap { }

    public static class Spare { }

    public static class Blank { }

    public static class Slot { }

    public static class Stub { }

    public static class Label { }

    public static class Tag { }
}
