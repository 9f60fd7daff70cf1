/*
 * Callback interface; implementers receive the page's views and a separate signal when the demo
 * page is ready.
 */
package com.torvibex.dictionary;

/**
 * Told by the article pager when a page becomes the current one.
 */
interface TranslationPageListener {
    void onPageCreated(TranslationPage page);

    void onDemoPageReady();
}
