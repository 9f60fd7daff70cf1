/*
 * Finds the position of the selector's current theme in its themes array and returns -1 if it is
 * absent; call returns the same value through the Callable interface.
 */
package com.quaridex.container;

import java.util.concurrent.Callable;

final class SelectedThemeIndexCallable implements Callable {
    final ThemeSelector selector;

    SelectedThemeIndexCallable(ThemeSelector selector) {
        this.selector = selector;
    }

    public final Integer findSelectedIndex() {
        for(int i = 0; i < this.selector.themes.length; i++) {
            // == compares references, so an equal but distinct Theme instance is not matched.
            if(this.selector.themes[i] == this.selector.selectedTheme) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public final Object call() {
        return this.findSelectedIndex();
    }
}
