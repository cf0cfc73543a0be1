/*
 * Lists editable steps, each with a title, optional tips and a numbered caption, and removes a
 * step after the user confirms in a dialog. convert binds each Steps item and wires its delete
 * view to showDeleteDialog. That dialog's confirm action removes the step from the adapter's data
 * and rebinds the list.
 */
package com.example.map.mylocation.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.map.mylocation.http.model.Steps;
import com.hjq.base.BaseDialog;
import cn.niuym.cattlehourse.R;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.module.DraggableModule;
import com.example.map.mylocation.dialog.MessageDialogBuilder;
import com.example.map.mylocation.dialog.MessageDialogBuilder.OnListener;

import org.jetbrains.annotations.NotNull;

public class ProcessAdapter extends BaseQuickAdapter<Steps, BaseViewHolder> implements DraggableModule {

    public ProcessAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, Steps steps) {

        // The absolute adapter position gives the 1-based number in the caption; for example,
        // position 2 reads 第3步. Deletion calls notifyDataSetChanged, so every caption is
        // renumbered.
        int position = baseViewHolder.getAbsoluteAdapterPosition();

        baseViewHolder.setText(R.id.title,steps.getTypeNote());

        baseViewHolder.setText(R.id.tips,steps.getMprovementTips());

        baseViewHolder.setText(R.id.buzhou,"第"+(position+1)+"步(可删除,编辑)");

        // The listener captures this bind's steps and is replaced on each bind, so a recycled view
        // deletes the item it now shows.
        baseViewHolder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialog(steps);
            }
        });

        // The tips view is hidden only when StringUtils.isEmpty(...) is true for the tips text, and shown again
        // otherwise, because holders are recycled.
        if(StringUtils.isEmpty(steps.getMprovementTips())){
            baseViewHolder.setGone(R.id.tips,true);
        } else {
            baseViewHolder.setGone(R.id.tips,false);
        }
    }


    public final void showDeleteDialog(Steps steps) {

        // Confirms before removing a step. The dialog is built on the activity returned by
        // ActivityUtils.getTopActivity().
        MessageDialogBuilder builder = new MessageDialogBuilder(ActivityUtils.getTopActivity());
        builder.setTitle("删除确认");
        builder.setMessage("你确定删除"+steps.getTypeNote()+"操作步骤么？");
        builder.setConfirm("确认");
        builder.setCancelable(false);

        builder.setListener(new OnListener() {
            @Override
            public void onConfirm(BaseDialog dialog) {
                // Removes the first element equal to steps. notifyDataSetChanged then rebinds
                // every cell so the step numbers close the gap.
                getData().remove(steps);
                notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
