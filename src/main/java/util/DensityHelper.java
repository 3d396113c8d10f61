package util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp/sp/px conversion and screen metrics. The density is taken from the application's display
 * metrics on first use; adaptDensity and init set it, reset makes the next use read it again.
 * Java callers use getInstance(), Kotlin callers also {@code instance}, {@code instance()} and
 * {@code get()}.
 */
public class DensityHelper {

    public static final DensityHelper instance = new DensityHelper();

    /**
     * Screens whose smallest side is at least this many dp count as large (tablets).
     */
    private static final int LARGE_SCREEN_MIN_DP = 600;

    /**
     * 0 while unknown.
     */
    private static float density;
    private static float scaledDensity;

    private DensityHelper() {
    }

    public static DensityHelper getInstance() {
        return instance;
    }

    public static DensityHelper instance() {
        return instance;
    }

    public static DensityHelper get() {
        return instance;
    }

    /**
     * Takes the density of the given configuration; called at startup and on every configuration
     * change.
     */
    public static void adaptDensity(Configuration configuration) {
        if (configuration.densityDpi == Configuration.DENSITY_DPI_UNDEFINED) {
            reset();
            return;
        }
        density = configuration.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        scaledDensity = density * (configuration.fontScale > 0 ? configuration.fontScale : 1f);
    }

    /**
     * Forgets the density, so the next conversion reads the current display metrics.
     */
    public static void reset() {
        density = 0;
        scaledDensity = 0;
    }

    public static boolean isLargeScreen() {
        return resources().getConfiguration().smallestScreenWidthDp >= LARGE_SCREEN_MIN_DP;
    }

    public void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        scaledDensity = metrics.scaledDensity;
    }

    private static Resources resources() {
        Context context = AppContextHolder.getInstance().getContext();
        return context != null ? context.getResources() : Resources.getSystem();
    }

    private static float density() {
        if (density == 0) {
            DisplayMetrics metrics = resources().getDisplayMetrics();
            density = metrics.density;
            scaledDensity = metrics.scaledDensity;
        }
        return density;
    }

    public int dp2px(float dp) {
        return Math.round(dp * density());
    }

    public int dp2px(int dp) {
        return dp2px((float) dp);
    }

    public int dpToPx(float dp) {
        return dp2px(dp);
    }

    public int dpToPx(int dp) {
        return dp2px((float) dp);
    }

    public int dp(float dp) {
        return dp2px(dp);
    }

    public int dp(int dp) {
        return dp2px((float) dp);
    }

    public int getPx(int dp) {
        return dp2px((float) dp);
    }

    public int px2dp(int px) {
        return Math.round(px / density());
    }

    public int pxToDp(int px) {
        return px2dp(px);
    }

    public float sp2px(float sp) {
        density();
        return sp * scaledDensity;
    }

    public float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Without a context (a view or fragment not attached yet), the app's screen.
     */
    public int getScreenWidth(Context context) {
        return (context != null ? context.getResources() : resources()).getDisplayMetrics().widthPixels;
    }

    public int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public int getScreenHeight(Context context) {
        return (context != null ? context.getResources() : resources()).getDisplayMetrics().heightPixels;
    }

    public int getStatusBarHeight() {
        return systemDimension(resources(), "status_bar_height");
    }

    public int getStatusBarHeight(Context context) {
        return systemDimension(context.getResources(), "status_bar_height");
    }

    public int getNavigationBarHeight() {
        return systemDimension(resources(), "navigation_bar_height");
    }

    /**
     * A dimension of the platform's own resources, or 0 where the platform has none.
     */
    private static int systemDimension(Resources resources, String name) {
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
