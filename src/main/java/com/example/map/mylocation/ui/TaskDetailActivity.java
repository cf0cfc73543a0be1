/*
 * Shows one reward task's details and drives its accept and deliver actions. openDetail fetches
 * the task and starts this activity with it as the "bean" extra. initView reads that extra into
 * task and builds the header and step list, and initData then fills the header from task and calls
 * updateButtons; initData relies on views and task that initView sets. The accept and deliver
 * actions each show a confirmation dialog and then post to the server. On success loadTask
 * replaces task, refills the step adapter and re-runs prepareSteps and updateButtons. The task's
 * buttonStatus decides which action area is visible.
 */
package com.example.map.mylocation.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.map.mylocation.util.ClickUtils;
import com.example.map.mylocation.dialog.MessageDialogBuilder;
import com.example.map.mylocation.dialog.MessageDialogBuilder.OnListener;
import com.example.map.mylocation.dialog.TipsDialogBuilder;
import app.user.util.LoadingUtils;

import cn.niuym.cattlehourse.R;

import com.blankj.utilcode.util.LogUtils;
import com.example.map.mylocation.adapter.SingTagAdapter;
import com.example.map.mylocation.adapter.TaskDetailAdapter;
import com.example.map.mylocation.base.AppActivity;
import com.example.map.mylocation.http.api.AcceptManagerTaskApi;
import com.example.map.mylocation.http.api.DevilerTaskApi;
import com.example.map.mylocation.http.api.TaskDetailApi;
import com.example.map.mylocation.http.glide.GlideApp;
import com.example.map.mylocation.http.glide.GlideUtils;
import com.example.map.mylocation.http.model.HttpData;
import com.example.map.mylocation.view.CircleImageView;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeTextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.hjq.toast.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.http.listener.HttpCallback;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.http.body.JsonBody;
import com.hjq.gson.factory.GsonFactory;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TaskDetailActivity extends AppActivity {


    /**
     * Inflated summary block, added to the step list as its header so it scrolls together with the
     * steps.
     */
    public View headerView;
    public RecyclerView tagsView;
    /**
     * Holds the step beans; deliverTask reads the entered deliverImg and deliverValue directly
     * from this adapter's data.
     */
    public TaskDetailAdapter stepAdapter;
    /**
     * These views are the action areas for each status; updateButtons hides them all and
     * showButtonForStatus reveals the one that matches.
     */
    public ShapeButton acceptButton;
    public ShapeLinearLayout reAcceptLayout;
    public ShapeLinearLayout jfLayout;
    public ShapeRelativeLayout everJfLayout;
    public SingTagAdapter tagAdapter;
    public ShapeLinearLayout shTgLayout;
    public ShapeLinearLayout shTgBtnLayout;
    public ShapeRelativeLayout ownLayout;

    public ShapeTextView titleText;
    public ShapeTextView moneyText;
    public TextView doneCountText;
    public TextView userPjTimeText;
    public TextView userPjshTimeText;
    public TextView remainCountText;
    public TextView jfTimeText;
    public TextView shTimeText;
    public TextView countDoneText;
    public CircleImageView userIcon;
    public TextView nickNameText;
    public TextView userIdText;
    public ShapeTextView xuanshangIdText;
    public ShapeTextView noteText;
    public ShapeButton reAcceptButton;
    public RecyclerView recyclerView;

    /**
     * Fetches the task before opening the page, so the activity always starts with a full bean.
     * The request is bound to the top activity's lifecycle. The passed activity must implement
     * OnHttpListener, or the cast in the callback constructor throws.
     */
    public static void openDetail(Activity activity, String id){
        GetRequest request = EasyHttp.get((LifecycleOwner) ActivityUtils.getTopActivity());
        TaskDetailApi detailApi=new TaskDetailApi();
        detailApi.setTaskId(id);
        request.api(detailApi);
        request.request(new HttpCallback<HttpData<TaskDetailApi.DataBean>>((OnHttpListener) activity) {
            @Override
            public void onStart(Call call) {
                LoadingUtils.show(activity);
            }

            @Override
            public void onEnd(Call call) {
                LoadingUtils.dismiss();
            }

            @Override
            public void onSucceed(HttpData<TaskDetailApi.DataBean> result) {
                // Hidden here before the next activity starts; onEnd hides it again.
                LoadingUtils.dismiss();
                if(ObjectUtils.isNotEmpty(result.getData())&& result.getCode()==200) {
                    Intent intent = new Intent(activity, TaskDetailActivity.class);
                    // Sent as a Serializable extra; initView reads it back under the same "bean"
                    // key with getSerializableExtra.
                    intent.putExtra("bean", result.getData());
                    activity.startActivity(intent);
                }else {
                    ToastUtils.show(result.getMessage());
                }
            }

            @Override
            public void onFail(Exception e) {
                LoadingUtils.dismiss();
                // Hides the loading indicator first, then leaves the failure to the base callback.
                super.onFail(e);
            }
        });
    }

    /**
     * Current task, set from the intent extra in initView and replaced by loadTask. Almost every
     * method here dereferences it, so it must be non-null once initView has read it.
     */
    public TaskDetailApi.DataBean task;



    @Override
    public int getLayoutId() {
        return R.layout.activity_task_detail;
    }

    @Override
    public void initData() {
        titleText.setText(task.getTitle());
        // Numbers are shown raw with a unit suffix appended, e.g. a unit price of 5 displays as
        // "5元".
        moneyText.setText(task.getUnitPrice()+"元");
        GlideApp.with(this).load(GlideUtils.resolveUrl(task.getUserAvatar())).into( userIcon);
        userIdText.setText("用户ID:"+task.getUserId());
        nickNameText.setText(task.getNickName());
        noteText.setText(task.getNote());
        xuanshangIdText.setText("悬赏ID:"+task.getId());
        doneCountText.setText(task.getDoneCount()+"");
        userPjTimeText.setText(task.getAvgSubmitCount()+"小时");
        userPjshTimeText.setText(task.getAvgExamineTime()+"小时");
        remainCountText.setText(task.getRemainCount()+"");
        jfTimeText.setText(task.getSubmitTime()+"小时内");
        shTimeText.setText(task.getExamineTime()+"小时内");
        countDoneText.setText(task.getIntervalTime());
        // The tags are replaced only when the new list is non-empty; a null or empty list leaves
        // the adapter contents as they were.
        if(ObjectUtils.isNotEmpty(task.getTags())) {
            tagAdapter.getData().clear();
            tagAdapter.addData(task.getTags());
        }
        updateButtons();
    }


    @Override
    public void initView() {
       // Must come first, because every later step here and in initData reads task.
       task= (TaskDetailApi.DataBean)getIntent().getSerializableExtra("bean");
        getTitleBar().setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public  void onLeftClick(TitleBar titleBar) {
                finish();
            }

            @Override
            public  void onRightClick(TitleBar titleBar) {
            }
        });
        // The summary views are looked up on headerView, while the action areas come from the
        // activity layout through findViewById.
        headerView=View.inflate(this,R.layout.task_detail_header,null);
        tagsView=headerView.findViewById(R.id.tags);
        tagAdapter=new SingTagAdapter(R.layout.shape_tag_layout);
        tagsView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        tagsView.setAdapter(tagAdapter);
        everJfLayout=findViewById(R.id.ever_jf);
        ownLayout=findViewById(R.id.own);

         titleText=headerView.findViewById(R.id.title);
         moneyText=headerView.findViewById(R.id.money);
         doneCountText=headerView.findViewById(R.id.user_count);
         userPjTimeText=headerView.findViewById(R.id.user_pj_time);
         userPjshTimeText=headerView.findViewById(R.id.user_pjsh_time);
         remainCountText=headerView.findViewById(R.id.sy_count);
         jfTimeText=headerView.findViewById(R.id.jf_time);
         shTimeText=headerView.findViewById(R.id.sh_time);
         countDoneText=headerView.findViewById(R.id.count_done);
         userIcon=headerView.findViewById(R.id.user_icon);
         nickNameText=headerView.findViewById(R.id.nick_name);
         userIdText=headerView.findViewById(R.id.user_id);
         xuanshangIdText=headerView.findViewById(R.id.xuanshang_id);
         noteText=headerView.findViewById(R.id.note);
        acceptButton=findViewById(R.id.jiedan);
        acceptButton.setOnClickListener(this);
        recyclerView=findViewById(R.id.recycler_View);

        // Runs before the adapter is created so that the steps already carry their hasAccept flag
        // and user id at the first bind.
        prepareSteps();
        stepAdapter=new TaskDetailAdapter(task.getSteps());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(stepAdapter);

        // The header is placed above the steps inside the same RecyclerView.
        stepAdapter.addHeaderView(headerView);



        jfLayout=findViewById(R.id.jf_layout);
        // Every action view here routes to onClick, which dispatches on the view id.
        jfLayout.setOnClickListener(this::onClick);
        shTgLayout =findViewById(R.id.sh_tg);
        shTgBtnLayout =findViewById(R.id.sh_tg_btn);
        reAcceptLayout=findViewById(R.id.re_jiedan);
        reAcceptLayout.setOnClickListener(this::onClick);
        reAcceptButton=findViewById(R.id.re_jd);
        reAcceptButton.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        // Returns early when ClickUtils reports a fast click, so a quick double tap does not open
        // two dialogs.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // The three accept entries (jiedan, re_jiedan, re_jd) show the same confirmation and call
        // acceptTask; jf_layout confirms and calls deliverTask. The hours in the message come from
        // the current task's submit time.
        switch (v.getId()){
            case R.id.jiedan:
                new MessageDialogBuilder(ActivityUtils.getTopActivity())
                        .setTitle("接单确认")
                        .setMessage("你确定要接单这个悬赏么？\n\"接单后需要在"+task.getSubmitTime()+"个小时内完成并交付")
                        // 确定按钮文本
                        .setConfirm("确认")
                        .setCancelable(false)
                        .setListener(new OnListener() {

                            @Override
                            public void onConfirm(BaseDialog dialog) {
                               // The request is only started here; its result arrives later in
                               // acceptTask's callback, after the dialog is gone.
                               acceptTask(task.getId());
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
            case R.id.re_jiedan:
                new MessageDialogBuilder(ActivityUtils.getTopActivity())
                        .setTitle("接单确认")
                        .setMessage("你确定要接单这个悬赏么？\n\"接单后需要在"+task.getSubmitTime()+"个小时内完成并交付")
                        // 确定按钮文本
                        .setConfirm("确认")
                        .setCancelable(false)
                        .setListener(new OnListener() {

                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                acceptTask(task.getId());
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
            case R.id.re_jd:
                new MessageDialogBuilder(ActivityUtils.getTopActivity())
                        .setTitle("接单确认")
                        .setMessage("你确定要接单这个悬赏么？\n\"接单后需要在"+task.getSubmitTime()+"个小时内完成并交付")
                        // 确定按钮文本
                        .setConfirm("确认")
                        .setCancelable(false)
                        .setListener(new OnListener() {

                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                acceptTask(task.getId());
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
            case R.id.jf_layout:
                new MessageDialogBuilder(ActivityUtils.getTopActivity())
                        .setTitle("交付该订单")
                        .setMessage("你确定要交付这个悬赏么？\n\"恶意交付会被直接封号")
                        // 确定按钮文本
                        .setConfirm("确认")
                        .setCancelable(false)
                        .setListener(new OnListener() {

                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                deliverTask();
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;

        }
    }
    /**
     * Builds the delivery payload from what the user entered in the steps and posts it. Only
     * COLLECT_PIC and COLLECT_TEXT steps count. Each filled one becomes a new bean holding just
     * the step number and its image or text. Example: three collect steps with two filled gives
     * deliveries size 2 and requiredCount 3, so it toasts and returns without sending a request.
     */
    public final void deliverTask() {

       int requiredCount=0;
       List<TaskDetailApi.DataBean.StepsBean> deliveries=new ArrayList<>();
        if(ObjectUtils.isNotEmpty(stepAdapter.getData())){
            requiredCount=0;
            for(int i=0;i<stepAdapter.getData().size();i++){
                if(stepAdapter.getData().get(i).getType()==TaskDetailApi.DataBean.StepsBean.COLLECT_PIC){
                    if(!StringUtils.isEmpty(stepAdapter.getData().get(i).getDeliverImg())){
                       TaskDetailApi.DataBean.StepsBean delivery=new TaskDetailApi.DataBean.StepsBean();
                        delivery.setDeliverImg(stepAdapter.getData().get(i).getDeliverImg());
                        delivery.setStep(stepAdapter.getData().get(i).getStep());
                        deliveries.add(delivery);
                    }
                    // Counted whether or not the step was filled, so requiredCount is the number of
                    // steps that require input.
                    requiredCount++;
                }
                if(stepAdapter.getData().get(i).getType()==TaskDetailApi.DataBean.StepsBean.COLLECT_TEXT){
                    if(!StringUtils.isEmpty(stepAdapter.getData().get(i).getDeliverValue())){
                        TaskDetailApi.DataBean.StepsBean delivery=new TaskDetailApi.DataBean.StepsBean();
                        delivery.setDeliverValue(stepAdapter.getData().get(i).getDeliverValue());
                        delivery.setStep(stepAdapter.getData().get(i).getStep());
                        deliveries.add(delivery);
                    }
                    requiredCount++;
                }
            }
        }

        // The request is blocked when nothing was filled or when some required step is still
        // empty. With no collect steps at all, deliveries is empty and the first check stops it.
        if (ObjectUtils.isEmpty(deliveries)) {
            toast("请补全交付信息文字或者图片");
            return;
        }else if(deliveries.size()<requiredCount) {
            toast("请补全交付信息文字或者图片");
            return;
        }
            LogUtils.d("TOTAL",requiredCount+"");
        PostRequest request = EasyHttp.post(this);
        DevilerTaskApi devilerTaskApi=new DevilerTaskApi();
        // The task id goes into the API object, while the step contents travel in the JSON body.
        devilerTaskApi.setTaskId(task.getId()+"");
        request.api(devilerTaskApi);
        // The body is a JSON array of the new beans, serialized with the shared Gson instance.
        request.body(new JsonBody(GsonFactory.getSingletonGson().toJson(deliveries)));
        // The activity is both the owner of the result dialog and the OnHttpListener handed to the
        // base callback.
        request.request(new DeliverCallback(this,this));


    }

    /**
     * Posts the accept request for the given id. On a non-empty reply with code 200 it reloads the
     * task so buttonStatus and the step flags update, then shows a tip that cannot be cancelled;
     * otherwise it toasts the server message.
     */
    public final void acceptTask(int id){
            PostRequest request = EasyHttp.post(this);
            AcceptManagerTaskApi acceptManagerTaskApi=new AcceptManagerTaskApi();
            acceptManagerTaskApi.setTaskId(id);
            request.api(acceptManagerTaskApi);

            request.request(new HttpCallback<HttpData>(this) {

                @Override
                public void onSucceed(HttpData result) {

                    if(ObjectUtils.isNotEmpty(result)&& result.getCode()==200) {
                        // The reload uses the id of the current task, not the id parameter, but
                        // the click paths always pass task.getId().
                        loadTask(task.getId()+"");
                        new TipsDialogBuilder(TaskDetailActivity.this)
                                .setIcon(R.drawable.tips_finish_ic)
                                .setMessage("接单成功")
                                .setCancelable(false)
                                .show();
                    }else{
                        toast(result.getMessage());
                    }
                }


            });
    }

    /**
     * Hides all seven action areas first so that, after a reload, only the area for the new status
     * remains. The accept button uses INVISIBLE, so it keeps its space, while the other areas use
     * GONE.
     */
    public final void updateButtons() {
        acceptButton.setVisibility(View.INVISIBLE);
        reAcceptLayout.setVisibility(View.GONE);
        jfLayout.setVisibility(View.GONE);
        everJfLayout.setVisibility(View.GONE);
        shTgLayout.setVisibility(View.GONE);
        shTgBtnLayout.setVisibility(View.GONE);
        ownLayout.setVisibility(View.GONE);
        // Statuses outside 1 to 7 leave every action area hidden.
        showButtonForStatus(task.getButtonStatus());
    }

    /**
     * Sets hasAccept to false for statuses 1 and 2, the statuses that show an accept button, and
     * to true for every other status. It also copies the task's userId onto each step. Example:
     * with status 3 every step gets hasAccept true. A null or empty step list is skipped.
     */
    public final void prepareSteps() {
        if(ObjectUtils.isNotEmpty(task.getSteps())){
            for(int i=0;i<task.getSteps().size();i++){
                if(task.getButtonStatus()!=1&&task.getButtonStatus()!=2) {
                    task.getSteps().get(i).setHasAccept(true);
                }else{
                    task.getSteps().get(i).setHasAccept(false);
                }
                    task.getSteps().get(i).setUserid(task.getUserId());
            }
        }
    }
    /**
     * Fetches the task again by id. When the reply has data and code 200, it replaces task and
     * rebinds the steps and buttons; a failed or empty reply leaves the page unchanged. The header
     * text and tags are not refreshed here, because initData is not called.
     */
    public final void loadTask(String taskId){
        GetRequest request = EasyHttp.get(this);
        TaskDetailApi taskDetailApi=new TaskDetailApi();
        taskDetailApi.setTaskId(taskId);
        request.api(taskDetailApi);

        request.request(new HttpCallback<HttpData<TaskDetailApi.DataBean>>(this) {
            @Override
            public void onSucceed(HttpData<TaskDetailApi.DataBean> result) {

                if(ObjectUtils.isNotEmpty(result.getData())&& result.getCode()==200) {
                    // All later reads of task, including the next deliverTask or acceptTask, see
                    // the new bean.
                    task=result.getData();
                    //新任务的步骤全部清空
                    stepAdapter.getData().clear();
                    stepAdapter.addData(task.getSteps());
                    stepAdapter.notifyDataSetChanged();
                    prepareSteps();
                    updateButtons();

                }

            }
        });

    }


   /**
    * Maps buttonStatus to its action area: 1 is the accept button, 2 re_jiedan, 3 the delivery
    * layout, 4 ever_jf, 5 sh_tg_btn, 6 sh_tg and 7 own. Any other value shows nothing. It relies
    * on updateButtons having hidden every area first.
    */
   public final void showButtonForStatus(int status){
        switch (status){
            case 1:
                acceptButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                reAcceptLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                jfLayout.setVisibility(View.VISIBLE);
                break;
            case 4:
                everJfLayout.setVisibility(View.VISIBLE);
                break;
            case 5:
                shTgBtnLayout.setVisibility(View.VISIBLE);
                break;
            case 6:
                shTgLayout.setVisibility(View.VISIBLE);
                break;
            case 7:
                ownLayout.setVisibility(View.VISIBLE);
                break;
        }
   }



}
