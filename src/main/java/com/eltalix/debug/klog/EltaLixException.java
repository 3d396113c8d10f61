package com.eltalix.debug.klog;

/**
 * The app's own exception type for reporting a caught problem together with its cause.
 */
public class EltaLixException extends RuntimeException {

    public EltaLixException(String message, Throwable cause) {
        super(message, cause);
    }
}
