/*
 * An AppCompatImageView that adds nothing except the constructor that layout inflation calls with
 * XML attributes.
 */
package com.example.map.mylocation.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 *    desc   : 步骤图片（Glide 加载目标）
 */
public class LabelImageView extends AppCompatImageView {

    public LabelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
