// Stand-in for PictureSelector (com.luck.picture.lib), written from the app's callers (AvatarPicker, AppHelper, GridImageAdapter, ReportDialog):
// the options of one pick; forResult starts it from a headless fragment of the activity.
package com.luck.picture.lib.basic;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

public final class PictureSelectionModel {
    final Activity activity;
    final int chooseMode;
    int maxSelectNum = 9;
    ImageEngine imageEngine;
    CompressFileEngine compressEngine;

    PictureSelectionModel(Activity activity, int chooseMode) {
        this.activity = activity;
        this.chooseMode = chooseMode;
    }

    public PictureSelectionModel setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** Kept for the picker's own screens; the platform picker used here draws its own. */
    public PictureSelectionModel setImageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    public PictureSelectionModel setCompressEngine(CompressFileEngine compressEngine) {
        this.compressEngine = compressEngine;
        return this;
    }

    public void forResult(OnResultCallbackListener<LocalMedia> call) {
        PictureSelectorFragment fragment = new PictureSelectorFragment();
        fragment.model = this;
        fragment.call = call;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, PictureSelectorFragment.TAG).commitNowAllowingStateLoss();
    }
}
