/*
 * Builds the request path by appending the value given to setAvatar, so the path is that value's
 * only carrier.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.annotation.HttpIgnore;

import com.hjq.http.config.IRequestApi;

/**
 *desc   : 修改头像的接口
 *  @HttpIgnore 标记，必须要加，因为框架是根据反射技术将参数遍历出来的
 */
public class AvatarApi implements IRequestApi {

    /** 头像，忽略不能被序列化，否则会被提交到参数里面 */
    @HttpIgnore
    private String avatar;

    public AvatarApi setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    @Override
    public String getApi() {
        // If setAvatar was never called, string concatenation puts the text null at the end of the
        // path.
        return "/api/user/update_avatar/" + avatar;
    }
}
