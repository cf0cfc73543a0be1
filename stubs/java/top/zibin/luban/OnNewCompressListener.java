// Stand-in for the Luban image compressor (top.zibin.luban, the fork PictureSelector uses), written from the app's callers (AppHelper.ImageCompressEngine):
// the result of each source, on the main thread.
package top.zibin.luban;

import java.io.File;

public interface OnNewCompressListener {
    void onStart();

    void onSuccess(String source, File compressFile);

    void onError(String source, Throwable e);
}
