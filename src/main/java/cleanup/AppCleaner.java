package cleanup;

import com.bumptech.glide.Glide;

import app.http.HttpClientManager;
import util.AppContextHolder;

/**
 * What the app lets go of when the user leaves it from the home screen: requests still under way
 * and the images held in memory.
 */
public class AppCleaner {
    private static final AppCleaner INSTANCE = new AppCleaner();

    private AppCleaner() {
    }

    public static AppCleaner getInstance() {
        return INSTANCE;
    }

    public void release() {
        HttpClientManager.getInstance().getClient().dispatcher().cancelAll();
        Glide.get(AppContextHolder.getInstance().getContext()).clearMemory();
    }
}
