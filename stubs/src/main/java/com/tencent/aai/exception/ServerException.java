// Stand-in for ServerException of the Tencent speech recognition SDK (com.tencent.aai; not served): a
// failure reported by the recognition service. The stand-in has no service, so it never raises one.
package com.tencent.aai.exception;

public class ServerException extends Exception {
    public ServerException(String message) {
        super(message);
    }
}
