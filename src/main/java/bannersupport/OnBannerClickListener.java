package bannersupport;

/**
 * A tap on a banner page: its item and its real position.
 */
public interface OnBannerClickListener<T> {
    void onBannerClick(T data, int position);
}
