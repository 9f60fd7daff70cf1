// Stand-in for Google Play services App Indexing Action: a typed, named link to an app screen.
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Action {
    public final String type;
    public final String name;
    public final Uri appUri;

    private Action(String type, String name, Uri appUri) {
        this.type = type;
        this.name = name;
        this.appUri = appUri;
    }

    public static Action newAction(String type, String name, Uri appUri) {
        return new Action(type, name, appUri);
    }
}
