package loading;

/**
 * Something that can show a loading state. Implement one of the two pairs of methods; each pair
 * defaults to the other.
 */
public interface LoadingView {

    default void showLoading(boolean cancelable, String text) {
        showLoading(text, cancelable);
    }

    default void hideLoadingProgress() {
        hideLoading();
    }

    default void showLoading(String text, boolean cancelable) {
        showLoading(cancelable, text);
    }

    default void hideLoading() {
        hideLoadingProgress();
    }

    /**
     * Changes the text of the loading state that shows; by default nothing changes.
     */
    default void updateLoadingTip(String tip) {
    }
}
