/*
 * Builds one ComponentCheck for each file that LoadBaseController lists, in that order, as a new
 * list on every call.
 */
package com.evrivo.core.loadbase;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives the download wizard a check for every base component of the app.
 */
public final class ComponentLoader {

    private final Context context;

    private ComponentLoader(Context context) {
        this.context = context;
    }

    public static ComponentLoader get(Context context) {
        // The application context is kept, so the loader and its checks never hold on to an
        // activity.
        return new ComponentLoader(context.getApplicationContext());
    }

    public List<ComponentCheck> getChecks() {
        List<ComponentCheck> checks = new ArrayList<ComponentCheck>();
        for (BaseResource resource : LoadBaseController.getInstance(context).getFiles()) {
            checks.add(new ComponentCheck(context, resource));
        }
        return checks;
    }
}
