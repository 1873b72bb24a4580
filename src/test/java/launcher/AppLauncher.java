package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import appserver.ApiStubServer;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The README's start command: runs the app under Robolectric from its manifest as Android starts
 * it. The runner creates the Application; this points the app at ApiStubServer, creates the
 * manifest's content providers as Android does (Robolectric creates none by itself: androidx.startup's
 * InitializationProvider, facebook-core's FacebookInitProvider),
 * then starts the launcher activity (or -Dlaunch.intent, an Intent.parseUri string) and follows the
 * activities the app starts. It prints the texts of the visible views and saves a PNG of the screen
 * (-Dlaunch.png, default target/launch.png). Left out of the normal test run by the pom.
 * A fresh install on SDK 35 may not schedule exact alarms (the app then shows its rationale screen);
 * -Dlaunch.exactAlarms=granted starts as after the user granted them in the settings.
 * -Dlaunch.signUp=EMAIL (password -Dlaunch.password) signs up with the email on the app's own screens
 * (SignedIn.home), shows the home screen and prints what ApiStubServer then holds for that user.
 * The app's own services are bound as Android binds them (ServiceBinding).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        String given = System.getProperty("launch.intent", "");
        String email = System.getProperty("launch.signUp", "");
        Activity screen;
        if (email.isEmpty()) {
            screen = start(given.isEmpty() ? null : Intent.parseUri(given, Intent.URI_INTENT_SCHEME));
        } else {
            Intent home = SignedIn.home(email, System.getProperty("launch.password", "Blue-Harbor-2026!"));
            System.out.println("server holds: " + ApiStubServer.held(email).toString(2));
            screen = follow(home);
        }
        System.out.println("screen: " + screen.getClass().getName());
        for (String text : visibleTexts(screen)) {
            System.out.println("  " + text);
        }
        File png = new File(System.getProperty("launch.png", "target/launch.png"));
        savePng(screen, png);
        System.out.println("png: " + png.getAbsolutePath());
        ApiStubServer.stop();
    }

    private static int port;

    /** What the app left uncaught (on Android each ends the process), for a failing test to show. */
    public static final List<String> CRASHES = java.util.Collections.synchronizedList(new ArrayList<>());

    /**
     * Android's runtime gives every process a default handler for uncaught exceptions (it logs them);
     * the JVM has none, and Crashlytics, which chains to it, then calls System.exit and ends the run.
     */
    public static void catchUncaught() {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                CRASHES.add(thread.getName() + ": " + e);
                System.out.println("FATAL EXCEPTION: " + thread.getName());
                e.printStackTrace(System.out);
            });
        }
    }

    /** Starts the app with the intent (null: the MAIN/LAUNCHER one) and returns the last screen. */
    public static Activity start(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        catchUncaught();
        // One port for the JVM: the app's URL tables keep the host they were first given.
        port = ApiStubServer.start(port);
        // The debug host overrides named in ApiStubServer's header.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("debug_api_sub_domain_prefix", "127.0.0.1:" + port + "/")
                .putString("debug_media_api_domain", "https://127.0.0.1:" + port + "/api.media.planner.example")
                .putString("debug_gift_web_url", "https://127.0.0.1:" + port + "/gift.planner.example/")
                .commit();
        if ("granted".equals(System.getProperty("launch.exactAlarms"))) {
            shadowOf(app.getSystemService(AlarmManager.class)).setCanScheduleExactAlarms(true);
        }
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        if (intent == null) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        return follow(intent);
    }

    /** Creates the intent's activity and each that the app starts after it; returns the last screen. */
    public static Activity follow(Intent intent) throws Exception {
        Activity screen = null;
        // Each started activity is created as Android would, until the app starts no other.
        for (int hop = 0; intent != null && hop < 10; hop++) {
            Activity next = open(intent);
            if (next == null) {
                break;
            }
            screen = next;
            intent = nextStarted(RuntimeEnvironment.getApplication());
        }
        return screen;
    }

    /** Creates the activity that the intent resolves to, as Android would (null: none does). */
    public static Activity open(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            System.out.println("no activity for " + intent);
            return null;
        }
        System.out.println("start: " + info.activityInfo.name);
        // Animations off, as on a test device: Compose's endless ones (progress, shimmer) then wait
        // for the scale to rise instead of drawing frames for ever, so the main looper goes idle.
        android.provider.Settings.Global.putFloat(app.getContentResolver(), android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /** The screens opened so far, as Android's task holds them (leave() stops them). */
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /**
     * The user leaves the app (the device's home button): each open screen pauses and stops, and the
     * process's lifecycle notes it 700 ms later (androidx's ProcessLifecycleOwner).
     */
    public static void leave() {
        for (ActivityController<? extends Activity> screen : opened) {
            screen.pause().stop();
        }
        opened.clear();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** Waits (up to 10 s, the app works on background threads too) for the next started activity. */
    public static Intent nextStarted(Application app) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void savePng(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Binds a service that the manifest declares as Android does: the service is created once, on
     * the main thread, and the connection gets what its onBind returns. Other bindings are left to
     * Robolectric.
     */
    @Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
    public static class ServiceBinding extends ShadowContextImpl {
        private static final java.util.Map<ComponentName, Service> created = new java.util.HashMap<>();

        @Implementation
        @Override
        protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
            Application app = RuntimeEnvironment.getApplication();
            ServiceInfo info = app.getPackageManager().resolveService(intent, 0) == null ? null
                    : app.getPackageManager().resolveService(intent, 0).serviceInfo;
            if (info == null || !info.packageName.equals(app.getPackageName())) {
                return super.bindService(intent, connection, flags);
            }
            ComponentName name = new ComponentName(info.packageName, info.name);
            new Handler(Looper.getMainLooper()).post(() -> {
                Service service = created.computeIfAbsent(name, n -> {
                    try {
                        return Robolectric.buildService(Class.forName(n.getClassName()).asSubclass(Service.class), intent)
                                .create().get();
                    } catch (ClassNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                });
                IBinder binder = service.onBind(intent);
                if (binder != null) {
                    connection.onServiceConnected(name, binder);
                }
            });
            return true;
        }
    }
}
