/*
 * Names the XML resources that configure each analytics tracker. getResourceId looks a name up in
 * the app's own package and returns 0 when it is absent.
 */
package com.evrivo.analytics;

import android.app.Application;

enum TrackerType {
    APP("app_tracker"),
    PURCHASES("ecommerce_tracker");

    private String resourceName;

    TrackerType(String res) {
        resourceName = res;
    }

    final int getResourceId(Application app) {
        return app.getResources().getIdentifier(resourceName, "xml", app.getPackageName());
    }
}
