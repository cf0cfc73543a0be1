/*
 * Builds view intents aimed at specific shopping app packages and starts them. openUri does no
 * install check itself, so isAppInstalled lets callers test a package first. Links arrive either
 * as ready deep links or as web links that toTaobaoUrl rewrites into the app's own scheme.
 */
package com.example.map.mylocation.other;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Opening goods in the shopping apps (拼多多, 京东, 淘宝) through their deep links.
 */
public class ThirdAppUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 拼多多：直接打开接口返回的 schema 链接
     */
    public static void openPinduoduo(Context context, String schemaUrl) {
        openUri(context, schemaUrl, "com.xunmeng.pinduoduo");
    }

    /**
     * 京东：用 openapp.jdmobile 协议打开商品链接
     */
    public static void openJingdong(Context context, String url) {
        // The link is placed inside a JSON string, and the whole JSON is percent-encoded with
        // Uri.encode to form the params query value.
        String params = "{\"category\":\"jump\",\"des\":\"getCoupon\",\"url\":\"" + url + "\"}";
        openUri(context, "openapp.jdmobile://virtual?params=" + Uri.encode(params), "com.jingdong.app.mall");
    }

    /**
     * 淘宝：打开 taobao:// 链接（见 toTaobaoUrl）
     */
    public static void openTaobao(Context context, String taobaoUrl) {
        openUri(context, taobaoUrl, "com.taobao.taobao");
    }

    /**
     * 把网页链接换成淘宝客户端的 taobao:// 链接
     */
    public static String toTaobaoUrl(String url) {
        if (url == null) {
            return null;
        }
        if (url.startsWith("https://")) {
            return "taobao://" + url.substring("https://".length());
        }
        if (url.startsWith("http://")) {
            return "taobao://" + url.substring("http://".length());
        }
        if (url.startsWith("//")) {
            return "taobao:" + url;
        }
        return url;
    }

    private static void openUri(Context context, String uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        // NEW_TASK is needed when context is not an activity, such as the application context. If
        // no activity in the target package handles the URI, startActivity throws
        // ActivityNotFoundException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
