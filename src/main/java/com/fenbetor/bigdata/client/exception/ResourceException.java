/*
 * Stands in for the exception of the gateway vendor's SDK jar (not served): unchecked, wraps any
 * failure of a token or resource call and carries the cause's message, which CallUtils puts into
 * a failure ResultVo.
 */
package com.fenbetor.bigdata.client.exception;

public class ResourceException extends RuntimeException {

    public ResourceException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
