/*
 * Two constants: words written as an HTML list or as an HTML table.
 */
package com.evrivo.branding;

/**
 * How word lists are written out as HTML.
 */
public enum ListStyle {
    AsHtmlList,
    AsHtmlTable
}
