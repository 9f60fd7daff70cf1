/*
 * Reports in-app activity to the Google App Indexing API as deep-link actions. A GoogleApiClient
 * is built at construction and is connected and disconnected through connect and disconnect.
 * startAction keeps at most one open action and ends the previous one first, while logAction
 * starts and ends a separate action at once. disconnect ends any open action before disconnecting
 * the client.
 */
package com.evrivo.analytics;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.torvibex.dictionary.LaunchApplication;

public final class AppIndexer {
    /**
     * Read once, when the class loads, from application meta-data. Every built URI places it right
     * after the package name.
     */
    public static final String deepLinkScheme = LaunchApplication.getAppMetaData(LaunchApplication.getInstance()).getString("deep_link_scheme");

    private GoogleApiClient apiClient;
    private Action currentAction;

    public AppIndexer(Context ctx) {
        apiClient = new GoogleApiClient.Builder(ctx).addApi(AppIndex.API).build();
    }

    private void endAction(Action action) {
        AppIndex.AppIndexApi.end(apiClient, action);
    }

    private static Uri buildAppUri(ActionType type, String base, String query) {
        String uriFormat;
        switch (type) {
            case VIEW_ARTICLE:
            case FAVOURITES:
            case FLASHCARD:
                uriFormat = String.format("android-app://%s/%s/%s?%s=%s&%s=%s",
                        LaunchApplication.getInstance().getPackageName(), deepLinkScheme, "open", "base", base, "word", Uri.encode(query));
                break;
            case VIEW_DICTIONARY:
                uriFormat = String.format("android-app://%s/%s/%s?%s=%s",
                        LaunchApplication.getInstance().getPackageName(), deepLinkScheme, "wordlist", "base", base);
                break;
            case SHARE:
            case API:
                uriFormat = String.format("android-app://%s/%s/%s?%s=%s",
                        LaunchApplication.getInstance().getPackageName(), deepLinkScheme, "search", "query", Uri.encode(query));
                break;
            default:
               throw new IllegalStateException("Unsupported ActionType");
        }
        return Uri.parse(uriFormat);
    }

    public final void connect() {
        apiClient.connect();
    }

    public final void startAction(ActionType actionType, String dictionaryName, String query) {
        try {
            Uri uri = buildAppUri(actionType, dictionaryName, query);
            // Ending the previous action before starting the new one keeps at most one action
            // open. If ending it throws, the catch below leaves currentAction unchanged.
            if (currentAction != null) {
                endAction(currentAction);
                currentAction = null;
            }
            currentAction = Action.newAction(actionType.type, query, uri);
            AppIndex.AppIndexApi.start(apiClient, currentAction);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void disconnect() {
        // currentAction is cleared only if ending it succeeds. The client is disconnected either
        // way.
        if (currentAction != null) {
            try {
                endAction(currentAction);
                currentAction = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        apiClient.disconnect();
    }

    /**
     * Starts and immediately ends a one-off action without touching currentAction.
     */
    public final void logAction(ActionType action, String dictionaryName, String query) {
        try {
            Uri appUri = buildAppUri(action, dictionaryName, query);
            Action act = Action.newAction(action.type, query, appUri);
            AppIndex.AppIndexApi.start(apiClient, act);
            AppIndex.AppIndexApi.end(apiClient, act);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
