// Stand-in for AndroidPicker (com.github.gzuliyujiang), written from the app's callers (EditTaskLocaMsgFragment):
// a point in time, one end of DatimeWheelLayout's range.
package com.github.gzuliyujiang.wheelpicker.entity;

import java.util.Calendar;

public class DatimeEntity {
    private final long timeInMillis;

    private DatimeEntity(long timeInMillis) {
        this.timeInMillis = timeInMillis;
    }

    public static DatimeEntity now() {
        return new DatimeEntity(System.currentTimeMillis());
    }

    public static DatimeEntity yearOnFuture(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, year);
        return new DatimeEntity(calendar.getTimeInMillis());
    }

    public long toTimeInMillis() {
        return timeInMillis;
    }
}
