package stubs.backend;

/**
 * A request the server refuses: answered with this code (never 0) and message in the envelope.
 */
final class ApiError extends RuntimeException {
    static final int CODE_NOT_LOGGED_IN = 401;
    static final int CODE_BAD_REQUEST = 400;
    static final int CODE_NOT_FOUND = 404;
    /** A token the server no longer knows: the user signed in again elsewhere, or signed out. */
    static final int CODE_SESSION_INVALID = 1001;

    final int code;

    ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
