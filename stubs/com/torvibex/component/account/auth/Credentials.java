// Plain stand-in for the account component of the IVS client library (sign-in server not available here): the signed-in user's credentials; the stand-in keeps no password.
package com.torvibex.component.account.auth;

import com.torvibex.component.ivs.ClientConfig;
import com.torvibex.component.ivs.model.User;

public class Credentials {
    private final String login;

    private Credentials(String login) {
        this.login = login;
    }

    public static Credentials create(ClientConfig config) {
        User user = User.load(config);
        return new Credentials(user == null ? "" : user.getUsername());
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return "";
    }
}
