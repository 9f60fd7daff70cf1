/*
 * Enum of three constants with no fields or behavior of its own.
 */
package com.torvibex;

/**
 * How a screen is opened from another: on top of it as a child, or in its place. CONTAINER marks
 * a screen opened from the container part.
 */
public enum LaunchMode {
    AS_CHILD_ACTIVITY,
    REPLACE_CURRENT_ACTIVITY,
    CONTAINER
}
