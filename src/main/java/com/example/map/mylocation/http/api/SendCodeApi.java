/*
 * Request whose path ends in a mobile number, set through a chained setter, for sending a
 * verification code.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

public class SendCodeApi implements IRequestApi {

    private String mobile;


    //发送手机号验证码接口

    public SendCodeApi setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    @Override
    public String getApi() {
        // The number is concatenated raw, so spaces or a plus sign in it go into the path
        // unchanged.
        return "/api/login/sms/"+mobile;
    }


    public static final class Bean {

        private int code;
        private String data;
        private String message;

    }
}
