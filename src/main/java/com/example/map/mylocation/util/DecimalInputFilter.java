/*
 * Limits typed money text by checking the whole text the edit would produce against the digit
 * limits and rejecting the edit if that text fails.
 */
package com.example.map.mylocation.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Money input: at most maxIntegerDigits digits before the point and decimalDigits after it
 * (no point at all when decimalDigits is 0).
 */
public class DecimalInputFilter implements InputFilter {

    private final int maxIntegerDigits;
    private final int decimalDigits;

    public DecimalInputFilter(int maxIntegerDigits, int decimalDigits) {
        this.maxIntegerDigits = maxIntegerDigits;
        this.decimalDigits = decimalDigits;
    }

    public static InputFilter[] toFilters(DecimalInputFilter filter) {
        return new InputFilter[]{filter};
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Joining dest's text before dstart, the new characters, and dest's text after dend gives
        // the field as it would read after the edit.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        int point = result.indexOf('.');
        if (point < 0) {
            // Returning null keeps the edit and "" drops all inserted characters; with limits 8
            // and 2, typing 5 after "12.34" gives "12.345" and is dropped, while a lone "." is
            // kept because both empty halves pass.
            return result.length() <= maxIntegerDigits && result.matches("[0-9]*") ? null : "";
        }
        if (decimalDigits == 0 || result.indexOf('.', point + 1) >= 0) {
            return "";
        }
        String integer = result.substring(0, point);
        String decimal = result.substring(point + 1);
        if (integer.length() > maxIntegerDigits || decimal.length() > decimalDigits
                || !integer.matches("[0-9]*") || !decimal.matches("[0-9]*")) {
            return "";
        }
        return null;
    }
}
