package com.evrivo.translation.filter;

/**
 * A brand's filter over the pieces of an article.
 */
public interface TranslationFilter {
}
