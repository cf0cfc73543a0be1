/*
 * Supplies the HTTP client's base host and body encoding. The host comes from SysJsonCache under
 * "syshost_key", and a fixed default host is used when that entry is empty. Request bodies are
 * always sent as JSON.
 */
package com.example.map.mylocation.http.server;

import com.hjq.http.model.BodyType;

import app.user.util.SysJsonCache;

import com.blankj.utilcode.util.StringUtils;
import com.hjq.http.config.IRequestServer;

import org.jetbrains.annotations.NotNull;

public class ReleaseServer implements IRequestServer {
    @Override
    public String getHost() {
        // StringUtils.isEmpty treats null and "" alike, so either one selects the default host
        // below.
        if (StringUtils.isEmpty(SysJsonCache.getString("syshost_key"))) {
            return "http://backend.example";
        } else {
            return SysJsonCache.getString("syshost_key");
        }

    }

    /**
     * 指定提交的数据编码格式
     *
     * @return
     */
    @Override
    @NotNull
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
