package com.eltalix.connect.event;

/**
 * Posted when the server ends the session (e.g. the account logged in elsewhere); carries the
 * server's reason.
 */
public class SessionInvalidEvent {

    private final String reason;

    public SessionInvalidEvent(String reason) {
        this.reason = reason;
    }

    public String getResaon() {
        return reason;
    }
}
