// Stand-in for AndroidPicker (com.github.gzuliyujiang), written from the app's callers (EditTaskLocaMsgFragment):
// the picked date and time (month from 1).
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatimePickedListener {
    void onDatimePicked(int year, int month, int day, int hour, int minute, int second);
}
