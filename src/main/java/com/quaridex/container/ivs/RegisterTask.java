/*
 * Registers an in-app purchase request for a user through the IVS client as a retryable background
 * request. On success, it drops that request from the user's stored set of pending registrations.
 */
package com.quaridex.container.ivs;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.torvibex.component.ivs.IvsClient;
import com.torvibex.component.ivs.model.IapRequest;
import com.torvibex.component.ivs.model.User;
import com.torvibex.component.ivs.result.RequestResult;

import java.util.Set;

final class RegisterTask extends RequestTask {

    /**
     * Carried into every retry copy, so each attempt registers the same purchase.
     */
    private final IapRequest request;

    RegisterTask(Application application, ApplicationHelper helper, User user, IapRequest request) {
        this(application, helper, user, request, 0);
    }

    private RegisterTask(Application application, ApplicationHelper helper, User user, IapRequest request, int tryCount) {
        super(application, helper, user, tryCount);
        this.request = request;
    }

    @Override
    protected RequestTask copyWithRetry(Application application, ApplicationHelper helper, User user, int tryCount) {
        return new RegisterTask(application, helper, user, request, tryCount);
    }

    @Override
    protected RequestResult execute(ApplicationHelper helper, User user) {
        return new IvsClient(helper).register(user, request);
    }

    @Override
    protected void onSucceeded(Application application, User user) {
        final SharedPreferences.Editor editor = application.getSharedPreferences("IVS", Context.MODE_PRIVATE).edit();

        // The pending set is reloaded at success time rather than when the task was created, so
        // requests added in the meantime are kept.
        final Set<IapRequest> set = IvsManager.loadPendingRegistrations(application, user.getUsername());
        set.remove(request);
        // When the last request is removed, the per-user key is deleted instead of storing an
        // empty set.
        if (set.isEmpty()) {
            editor.remove("PENDING_REGISTER_IAP_REQUEST_KEY_" + user.getUsername()).apply();
        } else {
            editor.putString("PENDING_REGISTER_IAP_REQUEST_KEY_" + user.getUsername(), IapRequest.serialize(set)).apply();
        }
    }
}
