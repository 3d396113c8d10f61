/*
 * Serializable holder for the session id, the token and an authorization token, exposed through
 * plain getters and setters. toString prints only the token and sid, so authorizationToken never
 * appears in its output.
 */
package com.eltalix.college.user;

import java.io.Serializable;

public class Session implements Serializable {
    private String sid;
    private String token;

    private String authorizationToken;

    public String getAuthorizationToken() {
        return authorizationToken;
    }

    public String getSid() {
        return sid;
    }

    public String getToken() {
        return token;
    }

    public void setAuthorizationToken(String authorization) {
        this.authorizationToken = authorization;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "Session{" +
                "token='" + token + '\'' +
                ", sid='" + sid + '\'' +
                '}';
    }
}
