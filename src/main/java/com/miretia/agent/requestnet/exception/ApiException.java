/*
 * Keeps a numeric code, fixed at construction, beside the exception message so a catcher can
 * branch on getCode.
 */
package com.miretia.agent.requestnet.exception;

/** An HTTP answer other than 200: its status code and message. */
public class ApiException extends Exception {

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
