package com.example.map.mylocation;

/**
 * Raw resource ids use type byte 0x0e, with seven entries, indices 0 through 6.
 */
public final class R$raw {
    public static final int fires = 0x7f0e0000;
    public static final int loading = 0x7f0e0001;
    public static final int progress = 0x7f0e0002;
    public static final int ps_click_music = 0x7f0e0003;
    public static final int reb_package = 0x7f0e0004;
    public static final int setting = 0x7f0e0005;
    public static final int welcome = 0x7f0e0006;

    private R$raw() {
    }
}
