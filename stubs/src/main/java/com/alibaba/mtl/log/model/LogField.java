/*
 * Stand-in for Alibaba UT's LogField (com.alibaba.mtl.log.model), which no registry serves: the
 * names of the fields of a UT log event, used as map keys through toString().
 */
package com.alibaba.mtl.log.model;

public enum LogField {
    PAGE, EVENTID, ARG1, ARG2, ARG3
}
