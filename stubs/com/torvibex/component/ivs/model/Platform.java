// Plain stand-in for the IVS account service client (sign-in server not available here): platforms.
package com.torvibex.component.ivs.model;

public enum Platform {
    ANDROID(1);

    public final int code;

    Platform(int code) {
        this.code = code;
    }
}
