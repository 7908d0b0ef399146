/*
 * Formats an EditText's text into space-separated groups of four whenever its length changes and
 * exceeds three characters. beforeTextChanged clears the shared buffer and counts the existing
 * spaces. onTextChanged copies the new text into the buffer and decides whether to reformat.
 * afterTextChanged strips the spaces, inserts them again at fixed positions and writes the result
 * back. The reformatting flag passes that decision between the callbacks and keeps the watcher's
 * own setText from starting a second rewrite.
 */
package com.galnevex.risehill.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class CardNumberFormatter {
    public static void addCardNumberFormatter(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
           int lastLength = 0;
            int newLength = 0;
            // onTextChanged sets this for a user edit. The nested callbacks that setText fires see
            // it already true and clear it, so that inner pass does nothing.
            boolean reformatting = false;
            int cursorPos = 0;
            private char[] chars;
            private StringBuffer digits = new StringBuffer();
            int spaceCount = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                lastLength = s.length();
                if (digits.length() > 0) digits.delete(0, digits.length());
                // The loop reuses cursorPos as its counter and leaves spaceCount holding the
                // number of spaces that were in the text before the edit.
                for (spaceCount = 0, cursorPos = 0; cursorPos < s.length(); cursorPos++)
                    if (s.charAt(cursorPos) == ' ') spaceCount++;
            }

            // 改变之后
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                newLength = s.length();
                digits.append(s.toString());
                if (newLength != lastLength && newLength > 3 && !reformatting) reformatting = true;
                else reformatting = false;

            }

            //这个后调用, 字符是否创建好了？
            @Override
            public void afterTextChanged(Editable s) {
                if (reformatting) {
                    cursorPos = editText.getSelectionEnd();
                    for (int j = 0; j < digits.length(); )
                        if (digits.charAt(j) == ' ') {
                            digits.deleteCharAt(j);
                        } else {
                            j++;
                        }

                    int deletedSpaces = 0;
                    //首先格式化 info
                    for (int index=0;index<digits.length();index++) {
                        // Positions are checked against the growing buffer, so each insert leaves
                        // four characters per group: 12345 becomes 1234 5, and 16 digits become
                        // 1234 5678 9012 3456.
                        if (index==4 || index==9 || index==14|| index==19) {
                            digits.insert(index, ' ');
                            deletedSpaces++;
                        }
                    }

                    //新增光标点
                    if (deletedSpaces > spaceCount) {
                        cursorPos += (deletedSpaces - spaceCount);
                    }
                    chars = new char[digits.length()];
                    digits.getChars(0, digits.length(), chars, 0);
                    String newit = digits.toString();

                    if (cursorPos > newit.length()) {
                        cursorPos = newit.length();
                    } else if (cursorPos < 0) {
                        cursorPos = 0;
                    }
                    editText.setText(newit);
                    editText.setSelection(editText.length());
                    reformatting = false;
                }
            }
        });

    }
}
