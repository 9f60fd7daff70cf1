// Plain stand-in for the account component of the IVS client library (sign-in server not available here): whether a user is signed in.
package com.torvibex.component.account.login;

import com.torvibex.component.ivs.ClientConfig;
import com.torvibex.component.ivs.model.User;

public class LoginManager {
    private final ClientConfig config;

    private LoginManager(ClientConfig config) {
        this.config = config;
    }

    public static LoginManager from(ClientConfig config) {
        return new LoginManager(config);
    }

    public boolean isLoggedIn() {
        return User.load(config) != null;
    }
}
