package net.callback;

/**
 * Receives the outcome of one request run by RequestHelper, on the main thread. requestCode is the
 * number the caller gave the request (a page number, an action id, or 0).
 */
public interface ResponseCallback2<E> {

    void onSuccess(int requestCode, E data);

    /**
     * An ApiException when the server answered with a non-success code; the network or parsing
     * error otherwise.
     */
    void onFailure(int requestCode, Throwable throwable);
}
