/*
 * OkHttp authenticator that, when a request is challenged, logs in with the export task's
 * credentials and resends the request with the returned token. The token is kept in authToken so
 * VocabularyExportTask can send it up front on later requests; a failed login stores null there.
 */
package com.quaridex.container.flashcard;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Route;

import org.json.JSONException;
import org.json.JSONObject;

final class TokenAuthenticator implements Authenticator {
    final VocabularyExportTask task;
    String authToken;

    TokenAuthenticator(VocabularyExportTask task) {
        this.task = task;
    }

    /**
     * Posts login and password as JSON with the task's locale and app name headers, then reads the
     * token from the nested token object; a non-2xx status or malformed JSON yields null.
     */
    private String fetchAuthToken() throws IOException {
        try {
            final JSONObject auth = new JSONObject();
            auth.put("login", task.credentials.getLogin());
            auth.put("password", task.credentials.getPassword());
            RequestBody json = RequestBody.create(VocabularyExportTask.JSON_MEDIA_TYPE, auth.toString());
            Request req = new Request.Builder()
                    .url("https://trainer.vocabulary.example/api/auth.json")
                    .header("X-Locale", task.locale)
                    .header("X-AppName", task.appName)
                    .post(json)
                    .build();
            // A separate default client has no authenticator, so a rejected login cannot re-enter
            // this one.
            Response resp = new OkHttpClient().newCall(req).execute();
            if (!resp.isSuccessful()) {
                return null; // authentication failed
            }
            return new JSONObject(resp.body().string())
                .getJSONObject("token").getString("token");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final Request authenticate(Route route, Response response) throws IOException {
        // Returning null makes OkHttp give up and hand back the challenged response; otherwise the
        // request is resent with the token header.
        authToken = fetchAuthToken();
        return authToken != null ? response.request().newBuilder().header("X-AuthToken", authToken).build() : null;
    }
}
