/*
 * Clears the activity's isLaunching flag when run, letting the game list accept taps again;
 * GameItemClickListener posts it one second after each launch attempt.
 */
package com.quaridex.container.pons_games.game_settings;

final class ResetFlagRunnable implements Runnable {
    final GameItemClickListener listener;

    ResetFlagRunnable(GameItemClickListener listener) {
        this.listener = listener;
    }
    @Override
    public final void run() {
        try {
            this.listener.activity.isLaunching = false;
        } catch (Exception e) {
        }
    }
}
