package launch;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.jalrenix.HostRedirect;
import router.Router;
import stubs.backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start command (see README): starts the backend stand-in, then the app under Robolectric through its real
 * Application and the manifest's launcher activity, or opens the ARouter path given in
 * -Dlaunch.route with the extras in -Dlaunch.extras (key=value,...), the way a link does. It lets
 * the main looper run, follows the activities that get started, then prints the screen as text
 * and writes it as a PNG (-Dlaunch.png). Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class AppLauncher {

    private final List<Activity> started = new ArrayList<>();

    /** The backend stand-in, with every backend host the app names pointed at it. */
    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(HostRedirect.PROPERTY, Backend.start());
        System.out.println("Backend stand-in: " + Backend.url());
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The host's package manager lacks the platform's permission groups that permission
        // dialogs name (a device has them).
        for (String group : new String[]{"microphone", "camera"}) {
            android.content.pm.PermissionGroupInfo info = new android.content.pm.PermissionGroupInfo();
            info.name = "android.permission-group." + group.toUpperCase(java.util.Locale.ROOT);
            info.labelRes = android.content.res.Resources.getSystem().getIdentifier("permgrouplab_" + group, "string", "android");
            shadowOf(app.getPackageManager()).addPermissionGroupInfo(info);
        }
        // Frames at a device's 60 per second, so endless animations leave the looper time.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        String route = System.getProperty("launch.route", "");
        if (route.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
            main.setClassName(app, launcher.activityInfo.name);
            start(main);
        } else {
            Router.getInstance().build(route).with(extras()).navigation(app);
        }
        long seconds = Long.parseLong(System.getProperty("launch.seconds", "3"));
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                start(next);
            }
            Thread.sleep(20);
        }
        Activity top = null;
        for (Activity a : started) {
            if (!a.isFinishing() && !a.isDestroyed()) top = a;
        }
        if (top == null) {
            System.out.println("No screen is open.");
            return;
        }
        List<View> roots = new ArrayList<>();
        roots.add(top.getWindow().getDecorView());
        for (View root : windowRoots()) {
            if (root != top.getWindow().getDecorView() && activityOf(root.getContext()) == top && root.isShown()) {
                roots.add(root);
            }
        }
        StringBuilder text = new StringBuilder("Screen: " + top.getClass().getName() + "\n");
        for (View root : roots) {
            describe(root, 0, text);
        }
        System.out.print(text);
        String png = System.getProperty("launch.png", "target/screen.png");
        writePng(top, roots, png);
        System.out.println("PNG: " + new java.io.File(png).getAbsolutePath());
    }

    private void start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        started.add(Robolectric.buildActivity(cls, intent).setup().get());
    }

    private static Bundle extras() {
        Bundle bundle = new Bundle();
        for (String pair : System.getProperty("launch.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) bundle.putString(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
        }
        return bundle;
    }

    @SuppressWarnings("unchecked")
    private static List<View> windowRoots() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        return new ArrayList<>((List<View>) views.get(instance));
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static void describe(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception ignored) {
                out.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText().toString().replace("\n", "\\n")).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), depth + 1, out);
            }
        }
    }

    private static void writePng(Activity top, List<View> roots, String path) throws Exception {
        View decor = roots.get(0);
        int width = Math.max(1, decor.getWidth());
        int height = Math.max(1, decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        for (View root : roots.subList(1, roots.size())) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (255 * lp.dimAmount), 0, 0, 0));
            }
            canvas.save();
            canvas.translate((width - root.getWidth()) / 2f, (height - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
