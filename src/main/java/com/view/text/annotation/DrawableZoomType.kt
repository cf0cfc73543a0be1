/*
 * Limits drawable sizing to text size (-1), original size (0) or custom size (1) through a
 * source-retained IntDef, so lint flags any other integer.
 */
package com.view.text.annotation

import androidx.annotation.IntDef

/**
 * **描述:** drawable缩放方式.
 */
@MustBeDocumented
@IntDef(DrawableZoomType.TEXT, DrawableZoomType.ORIGINAL, DrawableZoomType.CUSTOM)
@Retention(AnnotationRetention.SOURCE)
annotation class DrawableZoomType {
    companion object {

        /**
         * 使用文本尺寸
         */
        const val TEXT = -1

        /**
         * 使用原始尺寸
         */
        const val ORIGINAL = 0

        /**
         * 自定义尺寸
         */
        const val CUSTOM = 1
    }
}
