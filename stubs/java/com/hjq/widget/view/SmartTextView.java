// Stand-in for the com.hjq.widget library: SmartTextView, written from the app's callers (StatusLayout).
// A TextView that hides itself while its text is empty and shows itself when it has text.
package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SmartTextView extends AppCompatTextView {

    public SmartTextView(Context context) {
        super(context);
    }

    public SmartTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }
}
