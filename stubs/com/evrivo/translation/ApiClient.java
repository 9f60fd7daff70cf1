// Stand-in for the online spell-check lookup client (its server cannot be had): finds nothing.
package com.evrivo.translation;

import android.support.v4.app.Fragment;

public class ApiClient extends Fragment {

    public void lookUp(String word) {
    }
}
