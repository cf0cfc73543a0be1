/*
 * Binds task-delivery result rows: a user's avatar, nickname, note, id and six timestamps, plus
 * five action buttons. Each row's status code selects which time sections (jd, jf, sh, last_jf,
 * last_sh, cancle) and which buttons are shown. The timestamps are always written, whatever the
 * status. Only the jiaofu button does anything when tapped: it opens DeviliverDetailResultActivity
 * for the row's acceptId.
 */
package com.example.map.mylocation.adapter;

import android.app.Activity;
import android.view.View;

import cn.niuym.cattlehourse.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.map.mylocation.http.api.DevilerListResultApi;
import com.example.map.mylocation.http.glide.GlideApp;
import com.example.map.mylocation.http.glide.GlideUtils;
import com.example.map.mylocation.ui.DeviliverDetailResultActivity;
import com.example.map.mylocation.view.CircleImageView;

import com.blankj.utilcode.util.TimeUtils;

import org.jetbrains.annotations.NotNull;

public class DeviliverResultAdapter extends BaseQuickAdapter<DevilerListResultApi.DataBean, BaseViewHolder> {
    public DeviliverResultAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, DevilerListResultApi.DataBean item) {
        // Status 1 shows the jd and last_jf sections, plus only the jubao and lianxi buttons.
        if (item.getStatus() == 1) {
            helper.setVisible(R.id.jd_layout, true);
            helper.setVisible(R.id.last_jf_layout, true);
            helper.setGone(R.id.jf_layout, true);
            helper.setGone(R.id.sh_layout, true);
            helper.setGone(R.id.last_sh_layout, true);
            helper.setGone(R.id.cancle_layout, true);

            helper.setGone(R.id.jiaofu, true);
            helper.setVisible(R.id.jubao, true);
            helper.setVisible(R.id.lianxi, true);
            helper.setGone(R.id.agree, true);
            helper.setGone(R.id.bohui, true);
        } else if (item.getStatus() == 2) {
            helper.setGone(R.id.jd_layout, true);
            helper.setGone(R.id.last_jf_layout, true);
            helper.setVisible(R.id.jf_layout, true);
            helper.setGone(R.id.last_sh_layout, true);
            helper.setGone(R.id.sh_layout, true);
            // last_sh_layout was hidden two lines up and is shown here. The later call wins, so
            // status 2 ends with it visible.
            helper.setVisible(R.id.last_sh_layout, true);
            helper.setGone(R.id.cancle_layout, true);

            helper.setVisible(R.id.jiaofu, true);
            helper.setVisible(R.id.jubao, true);
            helper.setVisible(R.id.lianxi, true);
            helper.setVisible(R.id.agree, true);
            helper.setVisible(R.id.bohui, true);
        } else if (item.getStatus() == 3) {
            helper.setGone(R.id.jd_layout, true);
            helper.setGone(R.id.last_jf_layout, true);
            helper.setVisible(R.id.jf_layout, true);
            helper.setGone(R.id.last_sh_layout, true);
            helper.setVisible(R.id.sh_layout, true);
            helper.setGone(R.id.last_sh_layout, true);
            helper.setGone(R.id.cancle_layout, true);

            helper.setVisible(R.id.jiaofu, true);
            helper.setVisible(R.id.jubao, true);
            helper.setVisible(R.id.lianxi, true);
            helper.setGone(R.id.agree, true);
            helper.setGone(R.id.bohui, true);
        } else if (item.getStatus() == 4) {
            helper.setGone(R.id.jd_layout, true);
            helper.setGone(R.id.last_jf_layout, true);
            helper.setVisible(R.id.jf_layout, true);
            helper.setGone(R.id.last_sh_layout, true);
            helper.setVisible(R.id.sh_layout, true);
            helper.setGone(R.id.last_sh_layout, true);
            helper.setGone(R.id.cancle_layout, true);

            helper.setVisible(R.id.jiaofu, true);
            helper.setVisible(R.id.jubao, true);
            helper.setVisible(R.id.lianxi, true);
            helper.setGone(R.id.agree, true);
            helper.setGone(R.id.bohui, true);
        } else if (item.getStatus() == 5) {
            helper.setVisible(R.id.jd_layout, true);
            helper.setGone(R.id.last_jf_layout, true);
            helper.setGone(R.id.jf_layout, true);
            helper.setGone(R.id.last_sh_layout, true);
            helper.setGone(R.id.sh_layout, true);
            helper.setGone(R.id.last_sh_layout, true);
            helper.setVisible(R.id.cancle_layout, true);

            helper.setVisible(R.id.jiaofu, true);
            helper.setVisible(R.id.jubao, true);
            helper.setVisible(R.id.lianxi, true);
            helper.setGone(R.id.agree, true);
            helper.setGone(R.id.bohui, true);
        } else if (item.getStatus() == 6) {
            helper.setVisible(R.id.jd_layout, true);
            helper.setGone(R.id.last_jf_layout, true);
            helper.setGone(R.id.jf_layout, true);
            helper.setGone(R.id.last_sh_layout, true);
            helper.setGone(R.id.sh_layout, true);
            helper.setGone(R.id.last_sh_layout, true);
            helper.setVisible(R.id.cancle_layout, true);

            helper.setGone(R.id.jiaofu, true);
            helper.setGone(R.id.jubao, true);
            helper.setGone(R.id.lianxi, true);
            helper.setGone(R.id.agree, true);
            helper.setGone(R.id.bohui, true);
        }
        // The cast means the user_icon view must be a CircleImageView. The avatar URL goes through
        // GlideUtils.resolveUrl before loading.
        GlideApp.with(getContext()).load(GlideUtils.resolveUrl(item.getUserAvatar()))
                .into((CircleImageView) helper.getView(R.id.user_icon));
        helper.setText(R.id.title, item.getNickName());
        helper.setText(R.id.status, item.getNote());
        // Shown as "[#" + id + "]". For example, id 42 gives "[#42]".
        helper.setText(R.id.user_id, "[#" + item.getUserId() + "]");
        // Each millis value is formatted with TimeUtils' default pattern, even when its section is
        // hidden for the current status.
        helper.setText(R.id.end_time, TimeUtils.millis2String(item.getExamineTime()));
        helper.setText(R.id.jd_time, TimeUtils.millis2String(item.getAcceptCreateTime()));
        helper.setText(R.id.jf_time, TimeUtils.millis2String(item.getSubmitTime()));
        helper.setText(R.id.end_jf_time, TimeUtils.millis2String(item.getLastSubmitTime()));
        helper.setText(R.id.cancle_time, TimeUtils.millis2String(item.getCancelTime()));
        helper.setText(R.id.end_sh_time, TimeUtils.millis2String(item.getLastExamineTime()));

        helper.getView(R.id.jiaofu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext() must be an Activity or the cast fails. The acceptId is passed as a
                // string built by concatenation; for example, 15 becomes "15".
                DeviliverDetailResultActivity.openDetail((Activity) getContext(), item.getAcceptId() + "");
            }
        });

        helper.getView(R.id.jubao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        helper.getView(R.id.lianxi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        helper.getView(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        helper.getView(R.id.bohui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
