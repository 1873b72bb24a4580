package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import works.jubilee.timetree.R;

/**
 * Test helper: brings a fresh install to the signed-in state through the app's own screens, as a
 * user does: the intro's start button, the sign-up screen's "later" item (a guest account:
 * POST /v1/user/signup to ApiStubServer), the first profile (a name, then "next") and the home
 * screen. A test then opens any screen with AppLauncher.open(intent) or AppLauncher.follow(intent).
 * The test class needs @Config(shadows = AppLauncher.ServiceBinding.class) and stops ApiStubServer
 * after each test.
 */
public final class SignedIn {
    /** The profile name given on the first profile screen. */
    public static final String NAME = "Tester";

    private SignedIn() {
    }

    /**
     * Signs up without an account and returns the intent that the app then starts: its home screen
     * (HomeActivity, not created here: its HomeFragment does not run yet).
     */
    public static Intent home() throws Exception {
        return home(null, null);
    }

    /** As home(), signing up with the email and password (null: without an account). */
    public static Intent home(String email, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As after the user allowed exact alarms (else the app first shows its rationale screen).
        shadowOf(app.getSystemService(AlarmManager.class)).setCanScheduleExactAlarms(true);
        Activity intro = AppLauncher.start(null);
        intro.findViewById(R.id.signup).performClick();
        Activity signUp = next(intro);
        if (email == null) {
            ((Toolbar) signUp.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.later, 0);
        } else {
            type(signUp, R.id.email, email);
            type(signUp, R.id.password, password);
            type(signUp, R.id.confirm_password, password);
            submit(signUp, R.id.submit_button);
        }
        Activity profile = next(signUp);
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) profile.findViewById(R.id.profile_name)).setText(NAME);
        profile.findViewById(R.id.next_button).performClick();
        Intent home = AppLauncher.nextStarted(app);
        if (home == null) {
            next(profile);
        }
        return home;
    }

    /**
     * Creates a calendar as the user does on the create screen (the "private" purpose, the given
     * name; the app then opens home) and returns its id as the app stored it.
     */
    public static long calendar(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = AppLauncher.open(
                works.jubilee.timetree.ui.calendarcreate.CreateCalendarActivity.createIntent(app));
        ((androidx.recyclerview.widget.RecyclerView) screen.findViewById(R.id.list))
                .findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog dialog =
                (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.calendar_name_field)).setText(name);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppLauncher.nextStarted(app);
        long[] id = new long[1];
        boolean stored = await(() -> {
            for (works.jubilee.timetree.db.OvenCalendar calendar : works.jubilee.timetree.model.Models.ovenCalendars().loadAll()) {
                if (name.equals(calendar.getName())) {
                    id[0] = calendar.getId();
                    return true;
                }
            }
            return false;
        });
        if (!stored) {
            throw new AssertionError("the app stored no calendar " + name);
        }
        return id[0];
    }

    /**
     * Creates an event as the user does on the create screen (the agenda's "add" intent for the
     * calendar, a title, the toolbar's save) and returns it as the app stored it.
     */
    public static works.jubilee.timetree.db.OvenEvent event(long calendarId, String title) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Activity screen = AppLauncher.open(works.jubilee.timetree.ui.eventcreate.CreateEventActivity.createIntent(application,
                calendarId, System.currentTimeMillis(), app.analytics.AnalyticsEvent.EventCreateOk.EventReferer.Summary, null));
        type(screen, R.id.event_title, title);
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.save, 0);
        works.jubilee.timetree.db.OvenEvent[] saved = new works.jubilee.timetree.db.OvenEvent[1];
        await(() -> {
            for (works.jubilee.timetree.db.OvenEvent event : works.jubilee.timetree.model.Models.ovenEvents().getDao().loadAll()) {
                if (title.equals(event.getTitle()) && event.getCalendarId() == calendarId) {
                    saved[0] = event;
                }
            }
            return saved[0] != null && screen.isFinishing();
        });
        if (saved[0] == null) {
            throw new AssertionError("the app stored no event " + title + "; the screen shows " + AppLauncher.visibleTexts(screen)
                    + ", toast: " + ShadowToast.getTextOfLatestToast());
        }
        return saved[0];
    }

    private static java.util.List<String> texts(android.view.View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Types the text into the screen's field (the forms read it after a short pause). A form's view
     * model (Mavericks) takes the text on its own state thread, and a tap reads that state at once:
     * the pause in real time lets the text land there first.
     */
    public static void type(Activity screen, int field, String text) {
        ((TextView) screen.findViewById(field)).setText(text);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        java.util.concurrent.locks.LockSupport.parkNanos(500_000_000L);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the form's submit button once the form has checked its fields (it is enabled). */
    public static void submit(Activity screen, int button) throws Exception {
        await(() -> screen.findViewById(button).isEnabled());
        screen.findViewById(button).performClick();
    }

    /**
     * Runs the main looper (the app works on background threads too) until the condition holds, up to 60 s of
     * the machine's clock (CI runs several test JVMs at once, and the app's background work then comes late).
     */
    public static boolean await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + 60_000_000_000L;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(100);
        } while (System.nanoTime() < end);
        return false;
    }

    /**
     * As await, for a screen that draws frames without end (idle() would run them for ever): runs at
     * most 200 of the main looper's tasks at a time, for at least 100 rounds and 60 seconds.
     */
    public static boolean awaitAnimating(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.nanoTime() + 60_000_000_000L;
        for (int i = 0; i < 100 || System.nanoTime() < end; i++) {
            for (int task = 0; task < 200 && !looper.isIdle(); task++) {
                looper.runOneTask();
            }
            if (condition.call()) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    /**
     * Tells the default-network callbacks what Android tells them: the network's capabilities and
     * that the app is not blocked on it (WorkManager waits for both before it runs network work).
     */
    public static void networkUp() {
        android.net.ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities.Builder up = new android.net.NetworkCapabilities.Builder()
                .addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        for (int capability : new int[] {android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET,
                android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED, android.net.NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED,
                android.net.NetworkCapabilities.NET_CAPABILITY_TRUSTED, android.net.NetworkCapabilities.NET_CAPABILITY_NOT_VPN,
                android.net.NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED, android.net.NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING,
                android.net.NetworkCapabilities.NET_CAPABILITY_NOT_CONGESTED, android.net.NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED,
                android.net.NetworkCapabilities.NET_CAPABILITY_FOREGROUND}) {
            up.addCapability(capability);
        }
        for (android.net.ConnectivityManager.NetworkCallback callback : shadowOf(network).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(network.getActiveNetwork(), up.build());
            callback.onBlockedStatusChanged(network.getActiveNetwork(), false);
        }
    }

    /** Sends the JSON to ApiStubServer (starting it) as another device would; returns the HTTP status. */
    public static int post(String path, String json) throws Exception {
        java.net.URL url = new java.net.URL("https://127.0.0.1:" + appserver.ApiStubServer.start(0) + "/api.planner.example" + path);
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setDoOutput(true);
        try (java.io.OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        return connection.getResponseCode();
    }

    /** Opens the screen that the app starts from the given one; fails with what that one shows if none. */
    public static Activity next(Activity from) throws Exception {
        Intent intent = AppLauncher.nextStarted(RuntimeEnvironment.getApplication());
        if (intent == null) {
            StringBuilder dump = new StringBuilder();
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.getWindow() != null) {
                dump.append(" dialog: ").append(texts(dialog.getWindow().getDecorView()));
            }
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen; it shows "
                    + AppLauncher.visibleTexts(from) + ", toast: " + ShadowToast.getTextOfLatestToast() + dump);
        }
        return AppLauncher.open(intent);
    }
}
