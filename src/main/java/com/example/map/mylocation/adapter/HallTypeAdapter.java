/*
 * Binds task-type buttons with each item's title and gives the first five buttons a fixed
 * two-color gradient chosen by position.
 */
package com.example.map.mylocation.adapter;

import cn.niuym.cattlehourse.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.map.mylocation.http.api.TaskTypeApi;
import com.hjq.shape.view.ShapeButton;

import com.blankj.utilcode.util.ColorUtils;

public class HallTypeAdapter extends BaseQuickAdapter<TaskTypeApi.Bean, BaseViewHolder> {

    public HallTypeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, TaskTypeApi.Bean item) {
        // The absolute position picks the colors, so the same item gets other colors if it moves.
        int pos = helper.getAbsoluteAdapterPosition();
        helper.setText(R.id.simple, item.getTitle());
        ShapeButton shape = helper.getView(R.id.simple);
        // Positions 0 to 4 each map to a color pair; for example, position 2 gets text_red to red.
        // Position 5 or later matches no branch, and the button keeps the background it already
        // had.
        if (pos == 0) {
            shape.getShapeDrawableBuilder().setSolidGradientColors(ColorUtils.getColor(R.color.ju),
                    ColorUtils.getColor(R.color.text_red)).intoBackground();
        } else if (pos == 1) {
            shape.getShapeDrawableBuilder().setSolidGradientColors(ColorUtils.getColor(R.color.theme_color),
                    ColorUtils.getColor(R.color.theme_color_press)).intoBackground();
        } else if (pos == 2) {
            shape.getShapeDrawableBuilder().setSolidGradientColors(ColorUtils.getColor(R.color.text_red),
                    ColorUtils.getColor(R.color.red)).intoBackground();
        } else if (pos == 3) {
            shape.getShapeDrawableBuilder().setSolidGradientColors(ColorUtils.getColor(R.color.common_accent_color),
                    ColorUtils.getColor(R.color.colorBlue)).intoBackground();
        } else if (pos == 4) {
            shape.getShapeDrawableBuilder().setSolidGradientColors(ColorUtils.getColor(R.color.zise),
                    ColorUtils.getColor(R.color.zise_q)).intoBackground();
        }
    }
}
