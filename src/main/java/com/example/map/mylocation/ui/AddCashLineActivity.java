/*
 * Form screen for adding a withdrawal channel: the user enters an account and a name, and submit
 * posts them with channelId through AddCashLineApi. Both fields must be non-empty before any
 * request is sent. On code 200 the screen shows a toast and finishes; otherwise the server's
 * message is shown and the form stays open.
 */
package com.example.map.mylocation.ui;

import android.view.View;


import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.base.AppActivity;
import com.example.map.mylocation.http.api.AddCashLineApi;
import com.example.map.mylocation.http.api.RegisterUserApi;
import com.example.map.mylocation.http.model.HttpData;
import app.user.util.AppHelper;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeEditText;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.request.PostRequest;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.XPopup;
import com.hjq.http.listener.HttpCallback;

public class AddCashLineActivity extends AppActivity  {
    // 输入框
    public ShapeEditText accountEdit,nameEdit;
    // 添加按钮
    public ShapeButton addButton;

   /**
    * Sent as the extract way with each submission. Nothing in this class assigns it, so its value
    * depends on whoever sets this public field before submit.
    */
   public String channelId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_cash_line;
    }
    @Override
    public void initView() {

        getTitleBar().setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(TitleBar titleBar) {
                AddCashLineActivity.this.finish();
            }

            @Override
            public void onRightClick(TitleBar titleBar) {
                // The menu is attached to the title bar, cannot be dragged or closed by tapping
                // outside, and is destroyed once dismissed. The empty int array means the single
                // entry has no icon.
                new XPopup.Builder(getContext())
                        .enableDrag(false)
                        .hasShadowBg(true)
                        .isDestroyOnDismiss(true)
                        .dismissOnTouchOutside(false)
                        .atView(titleBar)
                        .asAttachList(new String[]{"提现规则"}, new int[]{},
                                new OnSelectListener() { // 事件监听
                                    @Override
                                    public void onSelect(int position, String item) {
                                        // The tapped entry's own text is what is passed to
                                        // showRule.
                                        AppHelper.showRule(getContext(),item);
                                    }
                                }, 0, 0).show();

            }
        });



        accountEdit = findViewById(R.id.acount);
        nameEdit = findViewById(R.id.name);
        addButton = findViewById(R.id.add);
        addButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void initData() {

    }
    public final void submit() {
        // Emptiness is checked on the raw text, while the values sent are trimmed. A
        // whitespace-only entry therefore passes this check.
        if (StringUtils.isEmpty(accountEdit.getText().toString())) {
            toast(  "请输入账号");
            return;
        }
        if (StringUtils.isEmpty(nameEdit.getText().toString())) {
            toast(  "请输入姓名");
            return;
        }
        PostRequest request = EasyHttp.post(this);
        AddCashLineApi api=new AddCashLineApi();
        // channelId goes into the request unchanged, with no check here.
        api.setExtractWay(channelId);
        api.setAccount(accountEdit.getText().toString().trim());
        api.setName(nameEdit.getText().toString().trim());
        request.api(api);
        // The response is typed as RegisterUserApi.RegUserBean, but only its code and message are
        // read.
        request.request(new HttpCallback<HttpData<RegisterUserApi.RegUserBean>>(this) {

            @Override
            public void onSucceed(HttpData<RegisterUserApi.RegUserBean> data) {
                // A null or empty response does nothing, so the form simply stays open.
                if (ObjectUtils.isNotEmpty(data)) {
                    // Only code 200 counts as success. Finishing then returns the user to the
                    // previous screen.
                    if(data.getCode()==200){
                        toast( "添加渠道成功");
                        finish();
                    }else {
                        toast( data.getMessage());
                    }
                }
            }
        });
    }
}
