/*
 * Recharge screen: the user chooses an amount, either by tapping one of six preset tiles or by
 * typing it, then picks WeChat or Alipay, and Next posts a RechargeApi request whose successful
 * payload is opened in BrowserActivity. All choices meet in priceBean: tile clicks, the text
 * watcher and the two radios write its price, id and pay type, and requestRecharge reads price and
 * pay type back to validate and send. initView binds the views first and then builds priceButtons,
 * which both styling methods loop over. Tile selection and typed input exclude each other:
 * choosing a tile clears the field, and typing grays every tile.
 */
package com.example.map.mylocation.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.base.AppActivity;
import com.example.map.mylocation.http.api.RechargeApi;
import com.example.map.mylocation.http.model.HttpData;
import com.example.map.mylocation.http.model.PriceBean;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;

import com.example.map.mylocation.util.DecimalInputFilter;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.request.PostRequest;
import com.hjq.http.listener.HttpCallback;
import com.blankj.utilcode.util.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class RechargeActivity extends AppActivity {

    /**
     * The six preset tiles are bound in initView from tv_30 to tv_500; each click goes to onClick,
     * which maps the tile's view id to its fixed price string.
     */
    public ShapeTextView priceButton30;
    public ShapeTextView priceButton50;
    public ShapeTextView priceButton100;
    public ShapeTextView priceButton150;
    public ShapeTextView priceButton200;
    public ShapeTextView priceButton500;

    /**
     * Frame around the custom-amount field; it gets a theme-colored stroke while a typed amount is
     * active and a white stroke once a tile is chosen.
     */
    public ShapeRelativeLayout numberLayout;

//    选中按钮的保存
    public PriceBean priceBean = new PriceBean();

    public ShapeEditText numberInput;

    public ShapeButton nextButton;

    public RadioButton wechatRadio;
    public RadioButton alipayRadio;
    public RadioGroup payGroup;


//    定义集合，管理集合按钮的方法
    public List<ShapeTextView> priceButtons;

    /**
     * Fills priceButtons in ascending order of amount. It must run after the six tile fields are
     * bound; otherwise the list would hold nulls that the styling loops then dereference.
     */
    public final void initAmountButtons() {
        priceButtons = new ArrayList<>();
        priceButtons.add(priceButton30);
        priceButtons.add(priceButton50);
        priceButtons.add(priceButton100);
        priceButtons.add(priceButton150);
        priceButtons.add(priceButton200);
        priceButtons.add(priceButton500);
    }

    /**
     * 发送充值请求
     */
    public final void requestRecharge() {
//    判断金额有没有
        if(StringUtils.isEmpty(priceBean.getPrice())) {
           // An empty price covers both cases: no tile chosen and a blank field. The request is
           // never sent then.
           toast("请选择或输入充值金额");
           return;
        }
        // Only the radio click listeners fill the pay type, because initView clears the group's
        // check at start.
        if(StringUtils.isEmpty(priceBean.getPaytype())) {
           toast("请选择充值渠道");
           return;
        }

//        发送充值请求
        PostRequest request = EasyHttp.post(this);
        // The amount is sent as the same string the tile or field produced, e.g. "50" for the 50
        // tile or "12.5" if typed.
        RechargeApi rechargeApi = new RechargeApi();
        rechargeApi.setAmount(priceBean.getPrice());
        rechargeApi.setPayType(priceBean.getPaytype());
        request.api(rechargeApi);
        request.request(new HttpCallback<HttpData>(this) {
            @Override
            public void onSucceed(HttpData data) {
                // On code 200 the payload is cast to String and handed to BrowserActivity; any
                // other code shows the server message instead.
                if(ObjectUtils.isNotEmpty(data) && data.getCode() == 200) {
                    BrowserActivity.start(RechargeActivity.this, (String) data.getData());
                }else {
                    toast(data.getMessage());
                }
            }
        });

    }

    /**
     * Makes the activity the click handler for all six tiles, so onClick receives them, then
     * builds the list; the tile fields must already be bound.
     */
    public final void initClickListeners() {
        priceButton30.setOnClickListener(this);
        priceButton50.setOnClickListener(this);
        priceButton100.setOnClickListener(this);
        priceButton150.setOnClickListener(this);
        priceButton200.setOnClickListener(this);
        priceButton500.setOnClickListener(this);

        // 初始化集合
        initAmountButtons();

    }

    // 集合按钮颜色
    public final void resetAmountStyles(ShapeRelativeLayout leftLayout) {

        // 设置 TextView 的样式为未选中时的样式
        for (int i = 0; i < priceButtons.size(); i++) {
            // Called only from the text watcher with numberLayout, so typing an amount gives all
            // six tiles the unselected look (size 15, gray text, gray stroke of size 1) and then
            // marks the typed-amount frame with the theme color and stroke 2.
            priceButtons.get(i).setTextSize(15);
            priceButtons.get(i).setTextColor(ColorUtils.getColor(R.color.gray));
            priceButtons.get(i).getShapeDrawableBuilder().setStrokeColor(ColorUtils.getColor(R.color.gray)).setStrokeSize(1).intoBackground();
        }

        // 设置左边布局的样式为选中时的样式
        leftLayout.getShapeDrawableBuilder().setStrokeColor(ColorUtils.getColor(R.color.theme_color)).setStrokeSize(2).intoBackground();
    }

    // 集合按钮颜色
    public final void selectAmount(ShapeTextView textView) {
        // 先将所有金额按钮恢复为未选中样式
        for (int i = 0; i < priceButtons.size(); i++) {
            // Every tile is reset first, so exactly one tile, the one passed in, ends up
            // highlighted at size 17 with a theme-colored stroke of size 2.
            priceButtons.get(i).setTextSize(15);
            priceButtons.get(i).setTextColor(ColorUtils.getColor(R.color.gray));
            priceButtons.get(i).getShapeDrawableBuilder().setStrokeColor(ColorUtils.getColor(R.color.gray)).setStrokeSize(1).intoBackground();
        }

        textView.setTextSize(17);
        textView.setTextColor(ColorUtils.getColor(R.color.theme_color));
        textView.getShapeDrawableBuilder().setStrokeColor(ColorUtils.getColor(R.color.theme_color)).setStrokeSize(2).intoBackground();

        // A white stroke takes the highlight off the custom-amount frame.
        numberLayout.getShapeDrawableBuilder().setStrokeColor(ColorUtils.getColor(R.color.white)).setStrokeSize(2).intoBackground();

        // 清空输入框内容
        numberInput.setText("");
        // setText above has already run the text watcher on an empty field, which skipped
        // resetAmountStyles, so this tile keeps its highlight, and stored an empty price. onClick
        // sets the tile's real price only after this method returns.
        priceBean.setPrice("");
    }


    @Override
    public void initView() {
        payGroup = findViewById(R.id.radioGroup_pay);
        alipayRadio = findViewById(R.id.userpay_alipay);
        wechatRadio = findViewById(R.id.userpay_weixinpay);
        //初始化
        payGroup.clearCheck();

//        微信按钮监听
        wechatRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pay type codes sent to RechargeApi are "WX" here and "ALI" for the Alipay
                // radio. Because the group starts cleared, requestRecharge rejects the request
                // until one of them is tapped.
                priceBean.setPaytype("WX");
            }
        });

        alipayRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceBean.setPaytype("ALI");
            }
        });


//        返回按钮监听
        getTitleBar().setOnTitleBarListener(new OnTitleBarListener() {
            // 导航栏左边按钮监听
            @Override
            public void onLeftClick(TitleBar titleBar) {
                finish();
            }
        });

        // The tiles must be bound before initClickListeners below, which registers them and builds
        // priceButtons.
        priceButton30 = this.findViewById(R.id.tv_30);
        priceButton50 = this.findViewById(R.id.tv_50);
        priceButton100 = this.findViewById(R.id.tv_100);
        priceButton150 = this.findViewById(R.id.tv_150);
        priceButton200 = this.findViewById(R.id.tv_200);
        priceButton500 = this.findViewById(R.id.tv_500);

        numberLayout = findViewById(R.id.number_layout);

        numberInput = this.findViewById(R.id.number);

        numberInput.setFilters(DecimalInputFilter.toFilters(new DecimalInputFilter(6, 2)));

//        设置按钮的点击事件
        initClickListeners();

//        下一步按钮
        nextButton = this.findViewById(R.id.next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestRecharge();
            }
        });

        numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //当用户修改了输入框的内容，则将选中取消
                if(!StringUtils.isEmpty(numberInput.getText().toString())) {
                    // A non-empty field grays every tile and highlights the frame. An emptied
                    // field leaves the styling as it is, which lets selectAmount clear the field
                    // without losing the tile highlight.
                    resetAmountStyles(numberLayout);
                }
                // The price follows the field, so a field emptied by hand leaves no amount.
                priceBean.setPrice(numberInput.getText().toString());
            }
        });

}

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Each tile applies its highlight first, then stores its price and id. The order matters
        // because selectAmount clears the field and, with it, the stored price. Example: tapping
        // the 100 tile leaves price "100" and id R.id.tv_100. Any other view falls to default and
        // changes nothing.
        switch (v.getId()) {
            case R.id.tv_30:
                selectAmount(priceButton30);
                priceBean.setPrice("30");
                priceBean.setId(R.id.tv_30);
                break;
            case R.id.tv_50:
                selectAmount(priceButton50);
                priceBean.setPrice("50");
                priceBean.setId(R.id.tv_50);
                break;
            case R.id.tv_100:
                selectAmount(priceButton100);
                priceBean.setPrice("100");
                priceBean.setId(R.id.tv_100);
                break;
            case R.id.tv_150:
                selectAmount(priceButton150);
                priceBean.setPrice("150");
                priceBean.setId(R.id.tv_150);
                break;
            case R.id.tv_200:
                selectAmount(priceButton200);
                priceBean.setPrice("200");
                priceBean.setId(R.id.tv_200);
                break;
            case R.id.tv_500:
                selectAmount(priceButton500);
                priceBean.setPrice("500");
                priceBean.setId(R.id.tv_500);
                break;
            default:
                break;
        }
    }
}
