/*
 * Callback interface that receives the TranslationTab that was selected.
 */
package com.torvibex.dictionary;

/**
 * Told when the user selects a tab of TranslationTabs.
 */
interface TabSelectionListener {
    void onTabSelected(TranslationTab tab);
}
