/*
 * Builds a guard server URL. Parameters build up in one query string joined by '&', and getRequest
 * puts in front of it the server address from a system property, or the built-in default when the
 * property is unset. The type and version are only stored for the caller and are not written into
 * the query.
 */
package com.evrivo.component.guard;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A request to the serial guard server (system property "serial.server.url"): the protocol
 * version and the query parameters.
 */
public class Request {
    public enum Type {
        HTTP_GET
    }

    public static final String SERVER_PROPERTY = "serial.server.url";
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8092/guard";

    private final Type type;
    private RequestUtils.GuardVersion version;
    private final StringBuilder query = new StringBuilder();

    public Request(Type type) {
        this.type = type;
    }

    public void setVersion(RequestUtils.GuardVersion version) {
        this.version = version;
    }

    public RequestUtils.GuardVersion getVersion() {
        return version;
    }

    /** Adds a parameter; a value already safe in a URL (encoded) is put as it is. */
    public void addParam(String name, String value, boolean encoded) {
        if (query.length() > 0) {
            query.append('&');
        }
        try {
            // Names go in as given. A null value becomes an empty parameter when it is encoded;
            // for example, name q with value "a b" gives "q=a+b".
            query.append(name).append('=').append(encoded ? value : URLEncoder.encode(value == null ? "" : value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this branch is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }

    public String getRequest() {
        // The property is read on every call, so changing it redirects all later requests.
        return System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER) + "?" + query;
    }
}
