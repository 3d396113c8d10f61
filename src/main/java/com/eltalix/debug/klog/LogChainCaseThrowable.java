/*
 * An exception whose stack trace can be replaced by a list of log-chain entries, with one
 * synthetic frame per entry.
 */
package com.eltalix.debug.klog;

import androidx.annotation.NonNull;

import java.util.List;

public class LogChainCaseThrowable extends Exception {

    private List<String> logChainsList;

    private String tag;

    /**
     * 改变堆栈
     */
    private StackTraceElement[] buildStackTraceElements() {
        StackTraceElement[] stackTraceElements = null;

        if (logChainsList != null) {
            stackTraceElements = new StackTraceElement[logChainsList.size()];
            for (int i = 0; i < logChainsList.size(); i++) {
                // Each entry becomes a frame with class LOG_CHAIN, method tag, the entry as file
                // name and its index as line, so tag pay with ["a", "b"] gives LOG_CHAIN.pay(a:0)
                // and LOG_CHAIN.pay(b:1).
                stackTraceElements[i] = new StackTraceElement("LOG_CHAIN", tag,
                        logChainsList.get(i), i);
            }
        }
        return stackTraceElements;
    }

    private void applyStackTrace() {
        StackTraceElement[] stackTraceElements = buildStackTraceElements();
        // A null or empty list leaves the existing stack trace in place.
        if (stackTraceElements != null && stackTraceElements.length != 0) {
            try {
                setStackTrace(stackTraceElements);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void resetStackTrace(@NonNull String tag, @NonNull List<String> logChainsList) {
        this.logChainsList = logChainsList;
        this.tag = tag;
        this.applyStackTrace();
    }
}
