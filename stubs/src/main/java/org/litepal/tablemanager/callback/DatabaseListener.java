/*
 * Stand-in for LitePal's DatabaseListener (org.litepal), which no registry serves. Told when the
 * database file is first created, and when it is opened with a newer version than it has.
 */
package org.litepal.tablemanager.callback;

public interface DatabaseListener {
    void onCreate();

    void onUpgrade(int oldVersion, int newVersion);
}
