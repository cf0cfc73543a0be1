// Stand-in for PictureSelector (com.luck.picture.lib), written from the app's callers (AvatarPicker, AppHelper, GridImageAdapter, ReportDialog):
// a headless fragment that asks the platform content picker (ACTION_GET_CONTENT, image/*) for files,
// copies each picked uri into the cache dir, runs the compress engine if one is set, and answers
// the listener on the main thread (onCancel when the pick is cancelled).
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.DateUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class PictureSelectorFragment extends Fragment {
    static final String TAG = "PictureSelectorFragment";
    static final int REQUEST_CODE = 188;
    PictureSelectionModel model;
    OnResultCallbackListener<LocalMedia> call;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (model == null) {
            // Recreated by the system without its caller: nobody to answer.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }
        // The platform content picker takes the place of the library's own gallery screen, so
        // there are no previews and no selection counter.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, model.maxSelectNum > 1);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        final Context context = requireContext().getApplicationContext();
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        final ArrayList<Uri> uris = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && data != null) {
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                // Picks beyond maxSelectNum are dropped silently, while the library's own screen
                // stops the user at the limit.
                for (int i = 0; i < clipData.getItemCount() && uris.size() < model.maxSelectNum; i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (uris.isEmpty()) {
            call.onCancel();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<LocalMedia> result = new ArrayList<>();
                for (Uri uri : uris) {
                    result.add(toMedia(context, uri));
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        compress(context, uris, result);
                    }
                });
            }
        }, "PictureSelector").start();
    }

    private LocalMedia toMedia(Context context, Uri uri) {
        LocalMedia media = new LocalMedia();
        media.setPath(uri.toString());
        media.setChooseModel(model.chooseMode);
        String mimeType = context.getContentResolver().getType(uri);
        if (mimeType == null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
        }
        media.setMimeType(mimeType != null ? mimeType : "image/jpeg");
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(media.getMimeType());
        // realPath names a copy in the cache dir rather than the source file the library reports,
        // and width, height and size are left unset, unlike in the library.
        File file = new File(context.getCacheDir(), DateUtils.getCreateFileName("IMG_") + "_" + Math.abs(uri.hashCode())
                + "." + (extension != null ? extension : "jpg"));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            media.setRealPath(file.getAbsolutePath());
        } catch (IOException | RuntimeException e) {
            // An unreadable uri leaves the real path empty.
            file.delete();
        }
        return media;
    }

    private void compress(Context context, ArrayList<Uri> uris, final ArrayList<LocalMedia> result) {
        if (model.compressEngine == null) {
            call.onResult(result);
            return;
        }
        final int[] answered = {0};
        model.compressEngine.onStartCompress(context, uris, new OnKeyValueResultCallbackListener() {
            @Override
            public void onCallback(final String srcPath, final String resultPath) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (LocalMedia media : result) {
                            if (media.getPath().equals(srcPath) && resultPath != null) {
                                media.setCompressed(true);
                                media.setCompressPath(resultPath);
                            }
                        }
                        if (++answered[0] == result.size()) {
                            call.onResult(result);
                        }
                    }
                });
            }
        });
    }
}
