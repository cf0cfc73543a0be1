// Stand-in for AndroidPicker (com.github.gzuliyujiang), written from the app's callers (EditTaskLocaMsgFragment):
// which time wheels DatimeWheelLayout.setTimeMode shows (24-hour clock).
package com.github.gzuliyujiang.wheelpicker.annotation;

/**
 * Lacks the library's 12-hour and no-second modes.
 */
public @interface TimeMode {
    int NONE = -1;
    int HOUR_24_HAS_SECOND = 1;
}
