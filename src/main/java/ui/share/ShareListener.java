/*
 * Callback interface with a single method; ShareUtils.registerListener takes an instance of it.
 */
package ui.share;

public interface ShareListener {

    /**
     * 触发分享的时候的回调
     */
    void onToShare();

}
