/*
 * Base for background IVS requests: each attempt waits five seconds and then runs the subclass's
 * request. Back on the main thread, OK or invalid user data finishes through onSucceeded. Other
 * results relaunch a fresh copy while online, up to ten retries, or hand a copy with the count
 * reset to IvsManager to run once the network returns.
 */
package com.quaridex.container.ivs;

import android.app.Application;
import android.os.AsyncTask;

import com.quaridex.container.ActionLauncher;
import com.quaridex.container.util.NetworkUtils;
import com.torvibex.component.ivs.model.User;
import com.torvibex.component.ivs.result.RequestResult;

import java.lang.ref.WeakReference;

abstract class RequestTask extends AsyncTask<Void, Void, RequestResult> {

    private static final int NUMBER_OF_RETRIES = 10;

    /**
     * A weak reference, so a pending task does not keep the application alive; once the reference
     * is cleared, results are ignored.
     */
    private final WeakReference<Application> applicationRef;
    private final ApplicationHelper helper;
    private final User user;
    private final int retryCount;

    protected RequestTask(Application application, ApplicationHelper helper, User user, int retryCount) {
        applicationRef = new WeakReference<Application>(application);
        this.helper = helper;
        this.user = user;
        this.retryCount = retryCount;
    }

    protected abstract RequestTask copyWithRetry(Application application, ApplicationHelper helper, User user, int tryCount);

    protected abstract RequestResult execute(ApplicationHelper helper, User user);

    protected abstract void onSucceeded(Application application, User user);

    /**
     * An interrupt during the wait returns null instead of sending the request.
     */
    private RequestResult runRequest() {
        // Wait before every attempt
        try {
            Thread.sleep(5000L);
        } catch (InterruptedException ignore) {
            return null;
        }
        return execute(helper, user);
    }

    @Override
    protected RequestResult doInBackground(Void... voids) {
        return runRequest();
    }

    @Override
    protected void onPostExecute(RequestResult result) {
        final Application application = applicationRef.get();
        if (isCancelled() || application == null) return;

        switch (result) {
            case OK:
            // Invalid user data is finished like OK, so that request is not retried.
            case PRE_SEND_INVALID_USER_DATA:
                onSucceeded(application, user);
                break;
            default:
                // Retry while online, otherwise hand the request over until the network is back
                if (NetworkUtils.isOnline()) {
                    // retryCount starts at 0 and is relaunched while below 10, which gives eleven
                    // attempts in all, each after the five-second wait.
                    if (retryCount < NUMBER_OF_RETRIES) {
                        ActionLauncher.relaunch(copyWithRetry(application, helper, user, retryCount + 1), new Void[0]);
                    }
                } else {
                    IvsManager.runWhenOnline(application, copyWithRetry(application, helper, user, 0));
                }
        }
    }
}
