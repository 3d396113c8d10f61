/*
 * Contract for a refresher: start and stop refreshing, track a loading flag, report whether
 * refreshing may start, reset, and switch pull gestures on or off.
 */
package ui.refresh;

public interface RefreshCallback {
    void startRefresh();

    void stopRefresh();

    // 是否正在刷新
    boolean isLoading();

    /**
     * 设置正在刷新
     */
    void setLoading(boolean loading);

    /**
     * 能够刷新吗
     */
    boolean canRefresh();

    /**
     * 重置刷新器
     */
    void resetRefresh();

    /**
     * 设置是否能够拽动
     */
    void setPullEnabled(boolean enabled);

}
