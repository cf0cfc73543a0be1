package com.example.map.mylocation;

/**
 * Mipmap ids use type byte 0x0c and run from entry 0 to 3.
 */
public final class R$mipmap {
    public static final int dialog_close_icon = 0x7f0c0000;
    public static final int ic_launcher = 0x7f0c0001;
    public static final int ic_launcher_round = 0x7f0c0002;
    public static final int icon_niuma = 0x7f0c0003;

    private R$mipmap() {
    }
}
