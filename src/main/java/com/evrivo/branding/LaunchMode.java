package com.evrivo.branding;

/**
 * How a screen opened from the drawer or a menu is started.
 */
public enum LaunchMode {
    REPLACE_CURRENT_ACTIVITY,
    AS_CHILD_ACTIVITY,
    CONTAINER
}
