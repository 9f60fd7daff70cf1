/*
 * A serializable holder with no fields, so it can travel inside an intent or bundle.
 */
package com.evrivo.core;

import java.io.Serializable;

/**
 * Arguments a translate request carries with its word (passed in the message bundle).
 */
public final class TranslateArgs implements Serializable {

    private static final long serialVersionUID = 1L;
}
