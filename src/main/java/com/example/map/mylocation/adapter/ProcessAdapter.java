package com.example.map.mylocation.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.map.mylocation.http.model.Steps;
import com.hjq.base.BaseDialog;
import com.hjq.shape.R;

import d.c.a.a.a0;
import d.e.a.a.a.h.d_2;
import d.g.a.a.i.q;
import d.g.a.a.i.s;

import org.jetbrains.annotations.NotNull;

public class ProcessAdapter extends BaseQuickAdapter<Steps, BaseViewHolder> implements d_2 {

    public ProcessAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void q(@NotNull BaseViewHolder baseViewHolder, Steps steps) {

        // The label counts from one. Position 0 shows "第1步", position 2 shows "第3步".
        int position = baseViewHolder.getAbsoluteAdapterPosition();

        baseViewHolder.setText(R.id.title,steps.getTypeNote());

        baseViewHolder.setText(cn.niuym.cattlehourse.R.id.tips,steps.getMprovementTips());

        baseViewHolder.setText(cn.niuym.cattlehourse.R.id.buzhou,"第"+(position+1)+"步(可删除,编辑)");

        baseViewHolder.getView(cn.niuym.cattlehourse.R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialog(steps);
            }
        });

        // The tips view is hidden only when a0.a(...) is true for the tips text, and shown again
        // otherwise, because holders are recycled.
        if(a0.a(steps.getMprovementTips())){
            baseViewHolder.setGone(cn.niuym.cattlehourse.R.id.tips,true);
        } else {
            baseViewHolder.setGone(cn.niuym.cattlehourse.R.id.tips,false);
        }
    }


    public final void showDeleteDialog(Steps steps) {

        // Confirms before removing a step. The dialog is built on the activity returned by
        // d.c.a.a.a.f().
        q builder = new q(d.c.a.a.a.f());
        builder.J("删除确认");
        builder.M("你确定删除"+steps.getTypeNote()+"操作步骤么？");
        builder.F("确认");
        builder.s(false);

        builder.K(new s() {
            @Override
            public void b(BaseDialog dialog) {
                // List.remove(Object) removes only the first element equal to this step.
                getData().remove(steps);
                // A full rebind renumbers the remaining step labels after the removal.
                notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        builder.z();
    }
}
