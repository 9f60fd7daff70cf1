// Stand-in for the sliding-up-panel library's panel listener (obfuscated name g): a() opened, b() closed.
package com.sothree.slidinguppanel;

public class g {
    public void a() {
    }

    public void b() {
    }
}
