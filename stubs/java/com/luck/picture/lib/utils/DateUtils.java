// Stand-in for PictureSelector (com.luck.picture.lib), written from the app's callers (AvatarPicker, AppHelper, GridImageAdapter, ReportDialog):
// file names from the clock, and media durations as text.
package com.luck.picture.lib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    private DateUtils() {
    }

    /** prefix + the current time to the millisecond, e.g. "CMP_20240105093012345". */
    public static String getCreateFileName(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ROOT).format(new Date());
    }

    /** Milliseconds as "mm:ss", or "h:mm:ss" from an hour up. */
    public static String formatDurationTime(long duration) {
        long seconds = duration / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
