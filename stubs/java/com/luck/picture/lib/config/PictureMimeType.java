// Stand-in for PictureSelector (com.luck.picture.lib), written from the app's callers (AvatarPicker, AppHelper, GridImageAdapter, ReportDialog):
// tests on paths, urls and mime types.
package com.luck.picture.lib.config;

import java.util.Locale;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    /** True when the url ends in a picture extension (a query string is ignored). */
    public static boolean isUrlHasImage(String url) {
        String path = lowerPath(url);
        return path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png") || path.endsWith(".gif")
                || path.endsWith(".webp") || path.endsWith(".bmp") || path.endsWith(".heic");
    }

    public static boolean isUrlHasGif(String url) {
        return lowerPath(url).endsWith(".gif");
    }

    public static boolean isHasHttp(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }

    public static boolean isHasVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }

    private static String lowerPath(String url) {
        if (url == null) {
            return "";
        }
        int query = url.indexOf('?');
        return (query >= 0 ? url.substring(0, query) : url).toLowerCase(Locale.ROOT);
    }
}
