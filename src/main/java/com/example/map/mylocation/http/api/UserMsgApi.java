/*
 * Describes the request for the current user's profile and amounts, with a fixed path and no
 * request fields. UserBean holds the reply; only six of its nine fields have getters.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

public class UserMsgApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/api/user/get";
    }

    public final static class UserBean {

        private String avatar;
        private String nickName;
        private String inviteId;
        private double balance;
        private double waitAmount;
        private double totalAmount;
        /**
         * These three are Integer rather than int, so they can hold null, and unboxing a null into
         * an int throws NullPointerException; none of them has a getter here.
         */
        private Integer pddAuth;
        private Integer alipayAuth;
        private Integer level;

        public String getAvatar() {
            return avatar;
        }

        public double getBalance() {
            return balance;
        }

        public String getInviteId() {
            return inviteId;
        }

        public String getNickName() {
            return nickName;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public double getWaitAmount() {
            return waitAmount;
        }
    }
}
