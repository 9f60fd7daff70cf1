package com.torvibex;

/**
 * A drawer screen that may also be opened on top of another screen; it then shows a back button
 * instead of the drawer toggle (see the brands' isBackEnabled).
 */
public abstract class ChildDrawerActivity extends MainNavDrawerActivity {
}
