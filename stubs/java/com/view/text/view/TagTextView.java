// Stand-in for TagTextView (com.view.text), written from the app's callers:
// a text view that takes tags in front of its text.
package com.view.text.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.view.text.TextViewExKt;
import com.view.text.config.TagConfig;

public class TagTextView extends AppCompatTextView {

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView addTag(TagConfig config) {
        return TextViewExKt.addTag(this, config);
    }
}
