// Stand-in for TagTextView (com.view.text), written from the app's callers:
// addTag puts a tag (a rounded rectangle with its text) into a TextView's text at the config's position.
package com.view.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import com.view.text.config.TagConfig;

public final class TextViewExKt {

    private TextViewExKt() {
    }

    public static TextView addTag(TextView textView, TagConfig config) {
        String tag = config.getText() == null ? "" : config.getText();
        SpannableStringBuilder text = new SpannableStringBuilder(textView.getText());
        int position = Math.min(Math.max(config.getPosition(), 0), text.length());
        text.insert(position, tag);
        text.setSpan(new TagSpan(config), position, position + tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
        return textView;
    }

    /** Draws the tag text on a rounded rectangle of the config's colour. */
    static final class TagSpan extends ReplacementSpan {
        private final TagConfig config;

        TagSpan(TagConfig config) {
            this.config = config;
        }

        private float textSize(Paint paint) {
            return config.getTextSize() != null ? config.getTextSize() : paint.getTextSize();
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            Paint tagPaint = new Paint(paint);
            tagPaint.setTextSize(textSize(paint));
            float width = tagPaint.measureText(text, start, end);
            return Math.round(config.getLeftPadding() + width + config.getRightPadding() + config.getMarginRight());
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Paint tagPaint = new Paint(paint);
            tagPaint.setTextSize(textSize(paint));
            float width = config.getLeftPadding() + tagPaint.measureText(text, start, end) + config.getRightPadding();
            Paint.FontMetrics metrics = tagPaint.getFontMetrics();
            // Centred on the line's own text.
            Paint.FontMetrics lineMetrics = paint.getFontMetrics();
            float centre = y + (lineMetrics.ascent + lineMetrics.descent) / 2;
            float height = metrics.descent - metrics.ascent;
            RectF rect = new RectF(x, centre - height / 2, x + width, centre + height / 2);
            float[] radii = {
                    config.getLeftTopRadius(), config.getLeftTopRadius(),
                    config.getRightTopRadius(), config.getRightTopRadius(),
                    config.getRightBottomRadius(), config.getRightBottomRadius(),
                    config.getLeftBottomRadius(), config.getLeftBottomRadius()};
            Path path = new Path();
            path.addRoundRect(rect, radii, Path.Direction.CW);
            tagPaint.setColor(config.getBackgroundColor());
            tagPaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(path, tagPaint);
            tagPaint.setColor(config.getTextColor());
            canvas.drawText(text, start, end, x + config.getLeftPadding(), centre - (metrics.ascent + metrics.descent) / 2, tagPaint);
        }
    }
}
