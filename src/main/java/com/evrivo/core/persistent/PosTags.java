package com.evrivo.core.persistent;

/**
 * The number suffix ("_2") a name carries for a type size: stripped for the first size, set to
 * the size's position for the others.
 */
public final class PosTags {

    private PosTags() {
    }

    public static String stripTag(String source) {
        return source == null ? null : source.replaceFirst("_\\d+$", "");
    }

    public static String replaceTag(String source, int count) {
        return source == null ? null : stripTag(source) + "_" + count;
    }
}
