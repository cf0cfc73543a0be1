package com.example.map.mylocation.http.server;

import com.hjq.http.model.BodyType;

import app.user.util.SysJsonCache;

import d.c.a.a.a0;
import d.l.d.m.m;

import org.jetbrains.annotations.NotNull;

public class ReleaseServer implements m {
    @Override
    public String b() {
        if (a0.a(SysJsonCache.getString("syshost_key"))) {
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
    public BodyType f() {
        return BodyType.JSON;
    }
}
