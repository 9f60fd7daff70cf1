/*
 * An image provider handing out one stream per URI and a single MIME type for all of them.
 */
package com.evrivo.core;

import java.io.InputStream;

/**
 * Serves images for URIs of a translation page.
 */
interface ImageSource {

    InputStream open(String uri);

    String getMimeType();
}
