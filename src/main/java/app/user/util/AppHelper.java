/*
 * Application-wide helpers: opening a rule page in the in-app browser, saving a remote QR image to
 * the public Downloads folder, multiplying money without floating-point error, switching password
 * visibility, and the image compression engine that AvatarPicker gives to the picture selector.
 * Saving the QR code runs in three stages. A storage permission request comes first, then the
 * target file is created, then an EasyHttp download is started, bound to the caller's lifecycle. A
 * loading indicator stays visible until the download listener reports an outcome. The compression
 * engine passes each Luban result back to the picture selector through its key-value callback.
 */
package app.user.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwner;

import com.example.map.mylocation.dialog.TipsDialogBuilder;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.http.glide.GlideUtils;
import com.example.map.mylocation.ui.BrowserActivity;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.exception.FileMd5Exception;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.FileContentResolver;
import com.hjq.http.model.HttpMethod;
import com.hjq.http.request.DownloadRequest;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.utils.DateUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.OnRenameListener;

public class AppHelper {
    /**
     * Every title resolves to the same platform rule agreement URL from the cached system JSON,
     * including titles not listed. The branch chosen therefore never changes the page that opens.
     * The system JSON must already be cached, because getSysJson returns null otherwise.
     */
    public static void showRule(Context context, String title) {
        String url;
        if (title.equals("发布规则")) {
            url = SysJsonCache.getSysJson().getPlatRuleAgreementUrl();
        } else if (title.equals("接单规则")) {
            url = SysJsonCache.getSysJson().getPlatRuleAgreementUrl();
        } else if (title.equals("举报规则")) {
            url = SysJsonCache.getSysJson().getPlatRuleAgreementUrl();
        } else if (title.equals("信誉规则")) {
            url = SysJsonCache.getSysJson().getPlatRuleAgreementUrl();
        } else if (title.equals("惩罚规则")) {
            url = SysJsonCache.getSysJson().getPlatRuleAgreementUrl();
        } else if (title.equals("提升曝光")) {
            url = SysJsonCache.getSysJson().getPlatRuleAgreementUrl();
        } else if (title.equals("赏金标准")) {
            url = SysJsonCache.getSysJson().getPlatRuleAgreementUrl();
        } else if (title.equals("提现标准")) {
            url = SysJsonCache.getSysJson().getPlatRuleAgreementUrl();
        } else {
            url = SysJsonCache.getSysJson().getPlatRuleAgreementUrl();
        }
        BrowserActivity.start(context, url);
    }


    /**
     * The context is cast to both Activity and LifecycleOwner below, so it must be an activity
     * that implements both. The download ends together with that lifecycle. If only some storage
     * permissions are granted, nothing is saved and no message is shown.
     */
    public static void saveQrCode(Context context, String url) {
        XXPermissions.with(context)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {

                            // The display name is the current formatted time plus .png, so two
                            // saves made at the same formatted time get the same name.
                            String picName = TimeUtils.getNowString() + ".png";
                            LoadingUtils.show((Activity) context, "二维码保存中");
                            File downFile;
                            // From Android 10 (Q), a row is inserted into MediaStore Downloads,
                            // and FileContentResolver wraps its Uri so the download is written
                            // through the content resolver. Older versions write a plain file into
                            // the public Downloads directory.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                ContentValues resolverValues = new ContentValues();
                                resolverValues.put(MediaStore.MediaColumns.DISPLAY_NAME, picName);
                                Uri uri = context.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, resolverValues);
                                downFile = new FileContentResolver(context.getContentResolver(), uri, picName);
                            } else {
                                downFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), picName);
                            }
                            DownloadRequest downloadRequest = EasyHttp.download((LifecycleOwner) context);

                            downloadRequest.method(HttpMethod.GET);
                            downloadRequest.file(downFile);
                            downloadRequest.url(GlideUtils.resolveUrl(url));
                            downloadRequest.listener(new OnDownloadListener() {
                                @Override
                                public void onError(File file, Exception e) {
                                    // The loading indicator shown before the request is hidden
                                    // here and in the two later handlers that call dismiss().
                                    LoadingUtils.dismiss();
                                    ToastUtils.show("保存失败：" + e.getMessage());
                                    // Only an MD5 mismatch deletes the written file. Other errors
                                    // leave any partly written data in place.
                                    if (e instanceof FileMd5Exception) {
                                        file.delete();
                                    }

                                }

                                @Override
                                public void onComplete(File file) {
                                    LoadingUtils.dismiss();
                                    TipsDialogBuilder builder = new TipsDialogBuilder(context);
                                    builder.setIcon(R.drawable.tips_finish_ic);
                                    builder.setMessage("保存成功");
                                    // The success dialog cannot be closed by the back key or by
                                    // tapping outside it.
                                    builder.setCancelable(false);
                                    builder.addOnDismissListener(new BaseDialog.OnDismissListener() {
                                        @Override
                                        public void onDismiss(BaseDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.show();
                                    // The media scanner is asked to index the saved path so that
                                    // gallery apps can list the new image.
                                    MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);

                                }

                                @Override
                                public void onEnd(File file) {
                                    LoadingUtils.dismiss();

                                }

                                @Override
                                public void onComplete(File file, boolean downloadComplete) {
                                    OnDownloadListener.super.onComplete(file, downloadComplete);
                                }

                                // No progress is shown. Start and progress events are ignored, and
                                // the loading text stays until an outcome handler dismisses it.
                                @Override
                                public void onStart(File file) {

                                }

                                @Override
                                public void onByte(File file, long downloadByte, long totalByte) {
                                    OnDownloadListener.super.onByte(file, downloadByte, totalByte);
                                }

                                @Override
                                public void onProgress(File file, int progress) {

                                }
                            });

                            // start() sends the request asynchronously, so saveQrCode returns
                            // before any listener method runs.
                            downloadRequest.start();


                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Denial is left to the interface default, so this method adds no message
                        // of its own.
                        OnPermissionCallback.super.onDenied(permissions, never);
                    }
                });
    }

    /**
     * BigDecimal.valueOf goes through Double.toString, so a value such as 0.1 is multiplied as
     * exactly 0.1, not as its binary approximation. The product is cut to two decimals toward zero
     * and never rounded up: 3 × 1.005 = 3.015 gives 3.01, and −3.015 gives −3.01. A null argument
     * throws NullPointerException when it is unboxed.
     */
    public static Double multiplyPrice(Double amount, Double unitPrice) {
        // 单价
        BigDecimal price = BigDecimal.valueOf(unitPrice);
        // 数量
        BigDecimal count = BigDecimal.valueOf(amount);
        BigDecimal total = price.multiply(count);
        return total.setScale(2, RoundingMode.DOWN).doubleValue();
    }


    public static void setPasswordVisible(EditText editText, boolean visible) {

        // Both modes need TYPE_CLASS_TEXT combined with their password variation.
        editText.setInputType(visible ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

    }


    /**
     * Compression engine for PictureSelector. Each compressed file is reported to call, keyed by
     * its source string.
     */
    public static class ImageCompressEngine implements CompressFileEngine {

        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            Luban.Builder luban = Luban.with(context);

            luban.load(source);
            // Luban leaves files smaller than 100 KB uncompressed.
            luban.ignoreBy(100);
            luban.setRenameListener(new OnRenameListener() {
                @Override
                public String rename(String filePath) {
                    // The output keeps the extension that follows the last dot of the source path,
                    // or uses .jpg when the path has no dot. For example, /pics/a.png becomes CMP_
                    // plus a date-based name plus .png.
                    int dotIndex = filePath.lastIndexOf(".");
                    String postfix = dotIndex != -1 ? filePath.substring(dotIndex) : ".jpg";
                    return DateUtils.getCreateFileName("CMP_") + postfix;
                }
            });
            luban.filter(new CompressionPredicate() {
                @Override
                public boolean apply(String path) {
                    // && binds tighter than ||, so this reads (local image path) OR (not a GIF).
                    // Every non-GIF path is compressed, and a GIF is compressed only when the
                    // first clause holds.
                    return PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path)
                            || !PictureMimeType.isUrlHasGif(path);
                }
            });
            luban.setCompressListener(new OnNewCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String source, File compressFile) {
                    // When call is null, results are dropped without error.
                    if (call != null) {
                        call.onCallback(source, compressFile.getAbsolutePath());
                    }
                }

                @Override
                public void onError(String source, Throwable e) {
                    if (call != null) {
                        // A failed compression reports null in place of a compressed path for that
                        // source.
                        call.onCallback(source, null);
                    }
                }
            });
            // launch compresses in the background, and results arrive later through the listener
            // set above.
            luban.launch();
        }


    }

}
