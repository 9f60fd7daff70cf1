/*
 * Two integer page-type constants, 0 and 1, in a class that cannot be instantiated.
 */
package com.evrivo.branding;

/**
 * Page types of the article web view; anything but DEFAULT gets zoom.
 */
public final class BrandingPolicy {
    public static final int DEFAULT = 0;
    public static final int EXTENDED = 1;

    private BrandingPolicy() {
    }
}
