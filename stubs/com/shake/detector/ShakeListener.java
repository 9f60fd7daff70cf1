// Stand-in for the com.shake.detector library's listener interface.
package com.shake.detector;

public interface ShakeListener {
    void onShake();
}
