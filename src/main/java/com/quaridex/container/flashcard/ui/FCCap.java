/*
 * Shows an import status message and runs a FileImportTask on the Intent passed in the "data"
 * extra; without that extra the activity closes at once.
 */
package com.quaridex.container.flashcard.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.TextView;

import com.quaridex.container.R;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Timer;

public class FCCap extends Activity {
    int dotCount = 4;
    TextView mTvstatus;
    private FileImportTask importTask;

    /**
     * Opens the content uri for reading through its file descriptor.
     */
    static InputStream openInputStream(ContentResolver resolver, Uri uri) throws FileNotFoundException {
        // Mode "r" opens the descriptor read-only; the AutoCloseInputStream closes the descriptor
        // when the stream is closed.
        ParcelFileDescriptor parcelFileDescriptor = resolver.openFileDescriptor(uri, "r");
        return new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cap);
        mTvstatus = (TextView) findViewById(R.id.editText);
        mTvstatus.setText(getString(R.string.flashcard_do_import, "   "));
        Timer timer = new Timer();
        // Runs at once and then every 500 ms, with this activity passed to the task.
        timer.schedule(new ImportProgressTimerTask(this), 0, 500);

        importTask = new FileImportTask(this);
        Intent requestIntent = getIntent();
        if (requestIntent.hasExtra("data")) {
            Intent data = (Intent) requestIntent.getExtras().get("data");
            // The thread-pool executor lets the import run alongside other AsyncTasks instead of
            // waiting on the serial default.
            importTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);

        } else {
            finish();
        }
    }

    @Override
    protected void onStop() {
        // Passing false requests cancellation without interrupting an import thread that is
        // already running.
        importTask.cancel(false);
        super.onStop();
    }
}
