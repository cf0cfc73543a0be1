/*
 * A popup shown beside an anchor view, built by the XPopup base class from the custom_attach_popup
 * layout; onCreate wires its two items so that tapping either one closes it.
 */
package com.example.map.mylocation.view;

import android.content.Context;
import android.view.View;

import cn.niuym.cattlehourse.R;

import com.lxj.xpopup.core.HorizontalAttachPopupView;

/**
 * Description: 自定义弹窗
 */
public class CustomAttachPopup extends HorizontalAttachPopupView {
    public CustomAttachPopup(Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        // The base class inflates this layout as the popup body, so it must contain tv_zan and
        // tv_comment for onCreate's lookups.
        return R.layout.custom_attach_popup;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both items make the same dismiss() call, so the two taps are handled alike.
        findViewById(R.id.tv_zan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


}
