/*
 * Two flags on how an article was reached. A new context is a browsable, non-service one, and the
 * copy constructor takes over both flags.
 */
package com.evrivo.core;

import java.io.Serializable;

/**
 * How an article was reached: a service article (about, help pages) or a browsable one that may
 * be swiped to its neighbours.
 */
public final class NavigationContext implements Serializable {

    /**
     * Fixed so that serialized contexts stay readable as long as the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;

    private boolean serviceArticle;
    private boolean browsable = true;

    public NavigationContext() {
    }

    /**
     * other must not be null; it is read directly, with no default.
     */
    public NavigationContext(NavigationContext other) {
        this.serviceArticle = other.serviceArticle;
        this.browsable = other.browsable;
    }

    public boolean isServiceArticle() {
        return serviceArticle;
    }

    public void setServiceArticle(boolean serviceArticle) {
        this.serviceArticle = serviceArticle;
    }

    public boolean isBrowsable() {
        return browsable;
    }

    public void setBrowsable(boolean browsable) {
        this.browsable = browsable;
    }
}
