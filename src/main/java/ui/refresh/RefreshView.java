package ui.refresh;

/**
 * 自定义刷新视图
 */
public interface RefreshView {
    /**
     * 显示刷新视图
     */
    void showRefreshView(boolean showAnimation);

    /**
     * 隐藏刷新视图
     */
    void hideRefreshView();

    /**
     * 是否正在刷新视图
     */
    boolean isViewRefreshing();
}
