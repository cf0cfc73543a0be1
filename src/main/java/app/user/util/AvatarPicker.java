/*
 * Opens the picture selector for images only, compresses the picks with
 * AppHelper.ImageCompressEngine, and uploads the first picked image through ImageUploader. The
 * callback receives the local path only after the upload returns a non-empty URL. onImageSelected
 * then runs before onUploaded in both branches.
 */
package app.user.util;

import android.app.Activity;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;

public class AvatarPicker {

    /**
     * 打开相册选择图片
     * @param activity 当前Activity
     * @param maxNum 最大选择数量
     * @param avatar 是否设为头像
     * @param callback 图片选择回调
     */
    public static void pickImage(Activity activity, int maxNum, boolean avatar, UploadCallback callback) {
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(maxNum)
                .setImageEngine(ImageEngineProvider.get())
                .setCompressEngine(new AppHelper.ImageCompressEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // An empty result list does nothing, and the callback is not called.
                        if (ObjectUtils.isNotEmpty(result)) {
                            // Only the first item is uploaded, even when maxNum allows more. The
                            // compressed file is used when there is one. Otherwise the real path
                            // is used, and an empty real path stops with a toast instead of an
                            // upload.
                            if (result.get(0).isCompressed()) {
                                LogUtils.d("压缩成功", result.get(0).getCompressPath());
                                ImageUploader.fetchTokenAndUpload(activity, FileUtils.getFileByPath(result.get(0).getCompressPath()), avatar, url -> {
                                    // An empty URL leaves callback uncalled and only shows a
                                    // toast.
                                    if (!StringUtils.isEmpty(url)) {
                                        callback.onImageSelected(result.get(0).getCompressPath());
                                        callback.onUploaded(url);
                                    } else {
                                        ToastUtils.show("图片上传到服务器失败，请重试");
                                    }
                                });
                            } else {
                                // 使用真实路径
                                LogUtils.d("压缩失败，使用真实路径", result.get(0).getRealPath());
                                if (StringUtils.isEmpty(result.get(0).getRealPath())) {
                                    ToastUtils.show("上传失败，请重新上传图片");
                                } else {
                                    ImageUploader.fetchTokenAndUpload(activity, FileUtils.getFileByPath(result.get(0).getRealPath()), avatar, url -> {
                                        if (!StringUtils.isEmpty(url)) {
                                            callback.onImageSelected(result.get(0).getRealPath());
                                            callback.onUploaded(url);
                                        } else {
                                            ToastUtils.show("图片上传到服务器失败，请重试");
                                        }
                                    });
                                }
                            }
                        }
                    }

                    // Cancelling the selector leaves callback uncalled.
                    @Override
                    public void onCancel() {
                    }
                });
    }
}
