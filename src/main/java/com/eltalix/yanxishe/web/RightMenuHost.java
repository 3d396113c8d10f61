package com.eltalix.yanxishe.web;

/**
 * A web page screen with a text menu at the right of its title bar, which the page sets through
 * the bridge.
 */
public interface RightMenuHost {

    /**
     * Shows title as the menu (an empty title hides it); a tap loads url in the page, or, without
     * one, opens schemeUrl through the router.
     */
    void showRightMenu(String title, String url, String schemeUrl);
}
