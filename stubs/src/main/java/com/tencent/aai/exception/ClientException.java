// Stand-in for ClientException of the Tencent speech recognition SDK (com.tencent.aai; not served): a
// failure on this side.
package com.tencent.aai.exception;

public class ClientException extends Exception {
    public ClientException(String message) {
        super(message);
    }
}
