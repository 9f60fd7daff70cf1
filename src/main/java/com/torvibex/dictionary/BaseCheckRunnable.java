/*
 * Gathers the word and sound resources from the LoadBaseController of the given LoadBase and tests
 * each one. It then either starts the main screen and finishes LoadBase with RESULT_OK, or shows
 * one of LoadBase's managed dialogs. The progress dialog is shown and dismissed within one run.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Environment;
import android.os.Handler;

import com.evrivo.core.loadbase.BaseResource;
import com.evrivo.core.loadbase.LoadBaseController;
import com.evrivo.core.loadbase.LoadBaseUtils;
import com.evrivo.core.loadbase.ResourceType;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks again whether every base file is in place: then the main screen opens; otherwise the
 * missing-storage dialog (3) or the files-not-found dialog (4) shows.
 */
final class BaseCheckRunnable implements Runnable {
    final LoadBase base;
    final ProgressDialog progress;
    final Handler handler;

    BaseCheckRunnable(LoadBase base, ProgressDialog progress, Handler handler) {
        this.base = base;
        this.progress = progress;
        this.handler = handler;
    }

    @Override
    public final void run() {
        progress.show();
        LoadBaseController controller = LoadBaseController.getInstance(base);
        List<BaseResource> resources = new ArrayList<>(controller.getFiles(ResourceType.WORDS));
        // Both word and sound files must be present; if both lists are empty, the check passes.
        resources.addAll(controller.getFiles(ResourceType.SOUND));
        boolean allAvailable = true;
        for (BaseResource resource : resources) {
            // &= does not short-circuit, so isAvailable runs for every resource even after one has
            // failed.
            allAvailable &= resource.isAvailable(base);
        }
        progress.dismiss();
        if (allAvailable) {
            // The result is set before finish, so whoever started LoadBase receives RESULT_OK.
            base.setResult(Activity.RESULT_OK);
            base.startActivity(LoadBaseUtils.createMainIntent(base));
            base.finish();
        } else if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base.showDialog(3);
        } else {
            base.showDialog(4);
        }
    }
}
