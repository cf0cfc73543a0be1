/*
 * Receives a picked image's local path, then the URL it was uploaded to.
 */
package app.user.util;

public interface UploadCallback {
    void onImageSelected(String imagePath);
    void onUploaded(String imageUrl);
}
