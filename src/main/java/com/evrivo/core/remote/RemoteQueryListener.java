package com.evrivo.core.remote;

import android.content.Context;

import com.evrivo.core.Dictionary;
import com.evrivo.translation.entry.TranslationEntry;
import com.evrivo.wrappers.engine.EngineCallback;

import java.util.concurrent.CountDownLatch;

/**
 * Receives the article of a word from the engine on another thread; getResult waits for the end
 * of the article and gives its plain text.
 */
public final class RemoteQueryListener implements EngineCallback {

    private final Context context;
    private final Dictionary dictionary;
    private final StringBuilder text = new StringBuilder();
    private final CountDownLatch done = new CountDownLatch(1);

    public RemoteQueryListener(Context context, Dictionary dictionary) {
        this.context = context;
        this.dictionary = dictionary;
    }

    @Override
    public boolean acceptEntry(TranslationEntry entry) {
        if (entry.type == TranslationEntry.BREAK) {
            text.append('\n');
        } else if (entry.text != null && (entry.type == TranslationEntry.TEXT || entry.type == TranslationEntry.LINK)) {
            text.append(entry.text);
        }
        return true;
    }

    @Override
    public void setPosition(int position) {
        done.countDown();
    }

    @Override
    public void close() {
    }

    /** The article text, once the engine has finished it. */
    public String getResult() {
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return text.toString().trim();
    }
}
