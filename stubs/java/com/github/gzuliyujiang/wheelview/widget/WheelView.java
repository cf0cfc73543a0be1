// Stand-in for AndroidPicker (com.github.gzuliyujiang), written from the app's callers (EditTaskLocaMsgFragment):
// one wheel, an android.widget.NumberPicker over a list of items.
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelview.contract.TextProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Built on android.widget.NumberPicker, whereas AndroidPicker's WheelView is a custom View that
 * draws and scrolls its own wheel.
 */
public class WheelView extends NumberPicker {
    private List<?> data = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /** Shows the items and selects the one at position (kept within the list). */
    public void setData(List<?> data, int position) {
        this.data = data;
        String[] texts = new String[Math.max(1, data.size())];
        texts[0] = "";
        for (int i = 0; i < data.size(); i++) {
            texts[i] = formatItem(data.get(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        setValue(Math.max(0, Math.min(position, texts.length - 1)));
        setWrapSelectorWheel(false);
    }

    public int getCurrentPosition() {
        return getValue();
    }

    public Object getCurrentItem() {
        return data.isEmpty() ? null : data.get(getValue());
    }

    public String formatItem(Object item) {
        if (item == null) {
            return "";
        }
        return item instanceof TextProvider ? ((TextProvider) item).provideText() : item.toString();
    }
}
