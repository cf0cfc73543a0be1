package com.example.map.mylocation;

/**
 * Plural ids use type byte 0x0d; this single entry has index 0.
 */
public final class R$plurals {
    public static final int mtrl_badge_content_description = 0x7f0d0000;

    private R$plurals() {
    }
}
