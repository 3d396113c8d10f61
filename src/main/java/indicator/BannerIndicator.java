package indicator;

/**
 * Shows where a banner is: told the page count and each move of the pager (real page numbers).
 */
public interface BannerIndicator {
    void onPageChanged(int count, int currentPosition);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
