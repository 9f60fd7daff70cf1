/*
 * Implemented by whatever watches a translation view's page; the view calls these methods as its
 * page changes.
 */
package com.evrivo.translation;

/**
 * Follows the article page of a translation view: scheduleLoad when a page starts loading,
 * onReady when it has finished, onHide when a new article starts opening over it. Page bridge
 * messages are handled only while isActive.
 */
public interface TranslationListener {

    boolean isActive();

    void scheduleLoad();

    void onReady();

    void onHide();
}
