/*
 * Plain holder for one guard exchange: the caller sets the error code or the parsed answer, and
 * both start unset, as 0 and null.
 */
package com.evrivo.component.guard;

/** The guard server's answer: the parsed body, or an HttpEngine.ANSWER_* error code. */
public class Response {
    private int errorCode;
    private IResponseGuard response;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setResponse(IResponseGuard response) {
        this.response = response;
    }

    public IResponseGuard getResponse() {
        return response;
    }
}
