/*
 * Single-method callback that receives the URL of an uploaded file.
 */
package app.user.util;

/**
 * Told the URL of an uploaded file.
 */
public interface UploadResultCallback {

    void onResult(String url);
}
