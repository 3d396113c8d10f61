package router;

import android.app.Application;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The app's router: ARouter under the app's own name. Callers reach the one instance as
 * getInstance(), instance() or get(), and build a route from a path or a link.
 */
public final class Router {

    private static final Router INSTANCE = new Router();

    private Router() {
    }

    public static Router getInstance() {
        return INSTANCE;
    }

    public static Router instance() {
        return INSTANCE;
    }

    public static Router get() {
        return INSTANCE;
    }

    public static void init(Application application) {
        ARouter.init(application);
    }

    public static void openLog() {
        ARouter.openLog();
    }

    public Postcard build(String path) {
        return ARouter.getInstance().build(path);
    }

    public Postcard build(Uri uri) {
        return ARouter.getInstance().build(uri);
    }

    public Postcard buildPath(String path) {
        return build(path);
    }

    public Postcard buildUri(Uri uri) {
        return build(uri);
    }

    public Postcard buildProvider(Uri uri) {
        return build(uri);
    }

    public <T> T navigation(Class<? extends T> service) {
        return ARouter.getInstance().navigation(service);
    }

    public <T> T getService(Class<? extends T> service) {
        return navigation(service);
    }

    public void inject(Object target) {
        ARouter.getInstance().inject(target);
    }
}
