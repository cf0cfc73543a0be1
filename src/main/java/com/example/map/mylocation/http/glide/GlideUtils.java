/*
 * Supplies the default Glide request options and turns relative image paths into full URLs on the
 * configured image host.
 */
package com.example.map.mylocation.http.glide;

import cn.niuym.cattlehourse.R;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

import app.user.util.SysJsonCache;

public class GlideUtils {

    public static RequestOptions getDefaultOptions() {

        // Full ARGB_8888 decoding, loading and error drawables, and no crossfade animation.
        return new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .placeholder(R.drawable.image_loading_ic)
                .error(R.drawable.image_error_ic)
                .dontAnimate()
        ;
    }

    // Relative paths are prefixed with the server base URL
    public static String resolveUrl(String url) {
        // For example, "a/b.png" becomes the image host plus "/a/b.png", while any path starting
        // with "http" is returned as is.
        return (url.startsWith("http") || url.startsWith("https")) ? url : SysJsonCache.getSysJson().getImgHost()  + "/" + url;
    }

}
