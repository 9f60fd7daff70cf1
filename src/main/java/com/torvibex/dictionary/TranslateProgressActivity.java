package com.torvibex.dictionary;

import android.os.Handler;
import android.os.Message;

import com.evrivo.core.WordItem;

/**
 * Abstract class with progress functionality and implementation.
 */
public abstract class TranslateProgressActivity extends ThemeActivity {
    /** Indicates whether progress is running. */
    private volatile boolean loading = false;

    /**
     * Sets loading to exact state. Information about this state can be obtained via {@link #isLoading()}.
     *
     * @param loading New loading state.
     */
    private void setLoading(boolean loading) {
        synchronized (this) {
            this.loading = loading;
        }
    }

    /**
     * Checks whether loading is running.
     *
     * @return True while progress is running.
     */
    public final boolean isLoading() {
        synchronized (this) {
            return loading;
        }
    }

    /**
     * @return Handler that receives the progress messages.
     */
    public abstract Handler getHandler();

    public abstract void showWord(WordItem selectedItem);

    public abstract void onArticleLoaded(String html);

    public boolean isBusy() {
        return ((com.evrivo.translation.TranslationHandler) getHandler()).isWorking();
    }

    public boolean canLoadMore() {
        return true;
    }

    /**
     * Message 13 is only delivered if loading takes longer than one second, so brief loads show no
     * progress.
     */
    public final void startProgress() {
        final Handler handler = getHandler();

        Message msg = Message.obtain(handler, 13);

        handler.sendMessageDelayed(msg, 1000);
        setLoading(true);
    }

    /**
     * The pending delayed message 13 is cancelled and 14 is sent at once, so stopping before one
     * second never shows progress.
     */
    public final void stopProgress() {
        final Handler handler = getHandler();
        handler.removeMessages(13);
        handler.obtainMessage(14).sendToTarget();
        setLoading(false);
    }
}
