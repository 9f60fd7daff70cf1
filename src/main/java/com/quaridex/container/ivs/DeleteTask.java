/*
 * Sends a delete request for a user through the IVS client as a retryable background request; the
 * waiting, retrying and offline handling come from RequestTask.
 */
package com.quaridex.container.ivs;

import android.app.Application;
import android.content.Context;

import com.torvibex.component.ivs.IvsClient;
import com.torvibex.component.ivs.model.User;
import com.torvibex.component.ivs.result.RequestResult;

final class DeleteTask extends RequestTask {

    DeleteTask(Application application, ApplicationHelper helper, User user) {
        // New tasks start at try count zero; only copyWithRetry uses the private constructor with
        // a higher count.
        this(application, helper, user, 0);
    }

    private DeleteTask(Application application, ApplicationHelper helper, User user, int tryCount) {
        super(application, helper, user, tryCount);
    }

    @Override
    protected final RequestTask copyWithRetry(Application application, ApplicationHelper helper, User user, int tryCount) {
        return new DeleteTask(application, helper, user, tryCount);
    }

    @Override
    protected final RequestResult execute(ApplicationHelper helper, User user) {
        return new IvsClient(helper).delete(user);
    }

    @Override
    protected final void onSucceeded(Application application, User user) {
        // On success, removes the stored pending-delete entries from the "IVS" preferences so the
        // request no longer counts as pending.
        application.getSharedPreferences("IVS", Context.MODE_PRIVATE).edit()
                .remove("PENDING_DELETE_REQUEST_USER_KEY")
                .remove("PENDING_DELETE_REQUEST_PASS_KEY")
                .remove("PENDING_DELETE_REQUEST_FB_TOKEN_KEY")
                .apply();
    }

}
