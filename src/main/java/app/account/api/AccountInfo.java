/*
 * Contract for a signed-in account: its session object, a statistics map and its user id.
 */
package app.account.api;

import com.eltalix.college.user.Session;

import java.util.HashMap;

public interface AccountInfo {
    Session getSession();
    HashMap<String, Object> buildStatistics();
    String getUserId();
}
