// Stand-in for the migration through another dictionary package's DRM informer service (its interface is not available): every package answers "not migrated, not purchased".
package com.evrivo.migration;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MigrationTask {

    public final String packageName;
    private final Context context;
    private MigrationListener listener;
    private boolean cancelled;

    public MigrationTask(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    public void setListener(MigrationListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread, after the caller has set its listener. */
    public void connect() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled && listener != null) listener.onMigrationFinished(new MigrationResult(false, false));
            }
        });
    }

    public void cancel() {
        cancelled = true;
    }
}
