package com.evrivo.core;

/**
 * Told about the progress of long work by brands that log it.
 */
public interface ProgressLogger {
}
