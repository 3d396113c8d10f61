package com.eltalix.yanxishe.web;

/**
 * The script a loaded page gets when all its images open big on a tap: each img calls the
 * bridge's openLsfImage with its address.
 */
final class WebImageClickScript {

    private WebImageClickScript() {
    }

    static String getClickScript() {
        return "javascript:(function(){var imgs=document.getElementsByTagName('img');"
                + "for(var i=0;i<imgs.length;i++){imgs[i].onclick=function(){"
                + "window." + EltalixWebView.BRIDGE_NAME + ".openLsfImage(this.src);};}})()";
    }
}
