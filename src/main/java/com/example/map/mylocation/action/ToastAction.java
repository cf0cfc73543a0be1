/*
 * Default helpers that show a toast, either from the given text or by first resolving a string
 * resource id to text.
 */
package com.example.map.mylocation.action;

import androidx.annotation.StringRes;

import com.blankj.utilcode.util.StringUtils;
import com.hjq.toast.ToastUtils;

/**
 *    desc   : 吐司意图
 */
public interface ToastAction {

    default void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    default void toast(@StringRes int id) {
        ToastUtils.show(StringUtils.getString(id));
    }
}
