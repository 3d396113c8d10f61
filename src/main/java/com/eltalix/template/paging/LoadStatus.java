/*
 * Holds one integer load status, tagged with a source-only annotation that lists no allowed codes.
 */
package com.eltalix.template.paging;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LoadStatus {
    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusCode {

    }

    @StatusCode
    public int code;
}
