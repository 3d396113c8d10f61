/*
 * Receives the level code, tag and raw arguments from KLogger's dispatch.
 */
package com.eltalix.debug.klog;

public interface LogPrinter {
    void print(int type, String tag, Object[] args);
}
