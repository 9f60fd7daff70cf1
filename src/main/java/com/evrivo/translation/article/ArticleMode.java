/*
 * Two-valued setting with no behaviour of its own.
 */
package com.evrivo.translation.article;

/**
 * Whether the blocks of an article start open or closed.
 */
public enum ArticleMode {
    Open,
    Close
}
