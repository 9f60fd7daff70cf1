/*
 * SUCCESS carries a date string, BAD a reason text and ERROR an exception.
 */
package com.quaridex.container;

public enum ValidationResult {
    SUCCESS, ERROR, BAD;
}
