// Plain stand-in for the IVS account service client (sign-in server not available here): the signed-in user, kept in the client's preferences.
package com.torvibex.component.ivs.model;

import com.torvibex.component.ivs.ClientConfig;
import com.torvibex.component.ivs.result.CryptoException;

public class User {
    private final String username;

    private User(String username) {
        this.username = username;
    }

    public static User create(ClientConfig config, String username, String password) throws CryptoException {
        if (username.indexOf('\n') >= 0) {
            throw new CryptoException("bad username");
        }
        config.putPreference("ivs_user", username);
        return new User(username);
    }

    /** The stored user, or null when nobody is signed in. */
    public static User load(ClientConfig config) {
        String username = config.getPreference("ivs_user");
        return username == null ? null : new User(username);
    }

    public static void clear(ClientConfig config) {
        config.putPreference("ivs_user", null);
    }

    public String getUsername() {
        return username;
    }
}
