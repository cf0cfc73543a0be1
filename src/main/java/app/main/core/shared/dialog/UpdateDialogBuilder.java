/*
 * Builds the app-update dialog. Setters fill in the version name, log, force flag, download URL
 * and md5, and the update button starts an EasyHttp download into the external cache dir and then
 * launches the package installer. The downloading and downloadComplete flags decide what a tap
 * does, and the listener callbacks switch the views between the idle, progress and finished
 * states. In a forced update, the close button stays hidden and the dialog cannot be cancelled at
 * any point.
 */
package app.main.core.shared.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleOwner;

import cn.niuym.cattlehourse.R;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;

import java.io.File;

/**
 * App update dialog: shows the new version and its log, downloads the apk (checked against its
 * md5) with progress, then opens the installer.
 */
public final class UpdateDialogBuilder extends BaseDialog.Builder<UpdateDialogBuilder> {

    private final TextView nameView;
    private final TextView contentView;
    private final ProgressBar progressView;
    private final TextView updateView;
    private final TextView closeView;

    /**
     * These values are read only when downloadApk and its listener run, so they must be set before
     * the first tap on update.
     */
    private String versionName;
    private boolean forceUpdate;
    private String downloadUrl;
    private String fileMd5;

    /** 下载的安装包 */
    private File apkFile;
    /** 是否正在下载中 */
    private boolean downloading;
    /** 下载是否完成 */
    private boolean downloadComplete;

    public UpdateDialogBuilder(Context context) {
        super(context);
        setContentView(R.layout.update_dialog);
        nameView = findViewById(R.id.tv_update_name);
        contentView = findViewById(R.id.tv_update_content);
        progressView = findViewById(R.id.pb_update_progress);
        updateView = findViewById(R.id.tv_update_update);
        closeView = findViewById(R.id.tv_update_close);
        setOnClickListener(R.id.tv_update_update, R.id.tv_update_close);
    }

    public UpdateDialogBuilder setVersionName(CharSequence name) {
        // null becomes an empty string because the name goes into the apk file name.
        versionName = name == null ? "" : name.toString();
        nameView.setText(name);
        return this;
    }

    public UpdateDialogBuilder setUpdateLog(CharSequence text) {
        contentView.setText(text);
        contentView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * 强制更新时不能关闭对话框
     */
    public UpdateDialogBuilder setForceUpdate(boolean force) {
        forceUpdate = force;
        closeView.setVisibility(force ? View.GONE : View.VISIBLE);
        setCancelable(!force);
        return this;
    }

    public UpdateDialogBuilder setDownloadUrl(String url) {
        downloadUrl = url;
        return this;
    }

    public UpdateDialogBuilder setFileMd5(String md5) {
        fileMd5 = md5;
        return this;
    }

    @Override
    public void onClick(View view) {
        if (view == closeView) {
            dismiss();
        } else if (view == updateView) {
            // After a finished download, a tap installs again, or downloads anew if the file has
            // since gone; while a download runs, taps do nothing.
            if (downloadComplete) {
                if (apkFile.isFile()) {
                    installApk();
                } else {
                    downloadApk();
                }
            } else if (!downloading) {
                downloadApk();
            }
        }
    }

    /**
     * 下载 Apk（下载完成后校验 md5）
     */
    private void downloadApk() {
        // 下载中不能关闭对话框
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        // With version 2.1, the file is the app_name string followed by _v2.1.apk, inside the
        // external cache dir.
        apkFile = new File(getContext().getExternalCacheDir(),
                getContext().getString(R.string.app_name) + "_v" + versionName + ".apk");
        // The context must be a LifecycleOwner, such as an AndroidX activity, or this cast throws;
        // the md5 is handed to EasyHttp to check the finished file.
        EasyHttp.download((LifecycleOwner) getContext())
                .method(HttpMethod.GET)
                .file(apkFile)
                .url(downloadUrl)
                .md5(fileMd5)
                .listener(new OnDownloadListener() {

                    @Override
                    public void onStart(File file) {
                        // onStart resets both flags and the progress bar, so a retry after a
                        // failure starts from the idle state.
                        downloading = true;
                        downloadComplete = false;
                        closeView.setVisibility(View.GONE);
                        progressView.setVisibility(View.VISIBLE);
                        progressView.setProgress(0);
                        updateView.setText(R.string.update_status_start);
                    }

                    @Override
                    public void onProgress(File file, int progress) {
                        updateView.setText(String.format(getContext().getString(R.string.update_status_running), progress));
                        progressView.setProgress(progress);
                    }

                    @Override
                    public void onComplete(File file) {
                        updateView.setText(R.string.update_status_successful);
                        downloadComplete = true;
                        // Installation starts as soon as the download completes, without another
                        // tap.
                        installApk();
                    }

                    @Override
                    public void onError(File file, Exception e) {
                        updateView.setText(R.string.update_status_failed);
                        // The failed file is deleted and downloadComplete stays false, so the next
                        // tap downloads again.
                        file.delete();
                    }

                    @Override
                    public void onEnd(File file) {
                        // Clearing downloading makes taps work again; close and cancelling come
                        // back only for an optional update.
                        downloading = false;
                        progressView.setVisibility(View.GONE);
                        if (!forceUpdate) {
                            closeView.setVisibility(View.VISIBLE);
                            getDialog().setCancelable(true);
                        }
                    }
                })
                .start();
    }

    /**
     * 安装 Apk
     */
    private void installApk() {
        Context context = getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24, a file Uri cannot be handed to another app, so FileProvider makes a
            // content Uri; the authority, the package name plus .provider, must match a provider
            // declared in the manifest.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets the installer start even when the context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
