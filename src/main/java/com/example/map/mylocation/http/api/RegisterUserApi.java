/*
 * Login request with a fixed path and a JSON body, and RegUserBean for the returned user data.
 * Four chained setters fill mobileCode, code, loginType and device, which the class itself never
 * reads. Callers read the returned token through getToken.
 */
package com.example.map.mylocation.http.api;

import com.example.map.mylocation.http.server.ReleaseServer;
import com.hjq.http.model.BodyType;

import com.hjq.http.config.IRequestApi;

import org.jetbrains.annotations.NotNull;

public class RegisterUserApi extends ReleaseServer implements IRequestApi {

    /**
     * Only token has a getter; the other user fields stay private to this class.
     */
    public static final class RegUserBean {

        private String avatar;
        private String inviteId;
        /**
         * Boxed Boolean, so it can be null as well as true or false; unboxing a null would throw
         * NullPointerException.
         */
        private Boolean isNew;
        private String mark;
        private String nickName;
        private Boolean pddAuth;
        private String token;

        public String getToken() {
            return token;
        }
    }

    /**
     * Asks the request library to send the parameters as a JSON body.
     */
    @NotNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * These four fields read null until their setters run; nothing in this class checks that they
     * were set.
     */
    private String mobileCode;
    private String code;
    private String loginType;
    private String device;

    public RegisterUserApi setMobileCode(String mobileCode) {
        this.mobileCode = mobileCode;
        return this;
    }

    public RegisterUserApi setDevice(String device) {
        this.device = device;
        return this;
    }


    public RegisterUserApi setCode(String code) {
        this.code = code;
        return this;
    }

    public RegisterUserApi setLoginType(String loginType) {
        this.loginType = loginType;
        return this;
    }

    /**
     * The same path for every field value.
     */
    @Override
    public String getApi() {
        return "/api/login/do";
    }
}
