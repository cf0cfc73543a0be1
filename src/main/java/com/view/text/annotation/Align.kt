/*
 * Lists the integer alignment values: baseline, center, bottom and top. Because the IntDef is kept
 * only in source, lint can check Int parameters against them.
 */
package com.view.text.annotation

import androidx.annotation.IntDef

/**
 * **描述:** 对齐方式.
 */
@MustBeDocumented
@IntDef(Align.BASELINE, Align.CENTER, Align.BOTTOM, Align.TOP)
@Retention(AnnotationRetention.SOURCE)
annotation class Align {
    companion object {

        /**
         * 基准线对齐
         */
        const val BASELINE = 0

        /**
         * 居中对齐
         */
        const val CENTER = 1

        /**
         * 底部对齐
         */
        const val BOTTOM = 2

        /**
         * 顶部对齐
         */
        const val TOP = 3
    }
}
