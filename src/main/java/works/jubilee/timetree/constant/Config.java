package works.jubilee.timetree.constant;

import android.util.Log;

import app.buildconfig.DeployPhase;
import works.jubilee.timetree.application.AppServices;

/**
 * The older code's build settings, read once from the app's environment when this class is first
 * touched (as TimeTreeUrls reads it), so the app must be started before.
 */
public final class Config {
    public static final DeployPhase DEPLOY_PHASE =
            DeployPhase.Companion.get(AppServices.getEnvironmentConfig().getBuildType().getBuildType());
    public static final String API_SSL_URL = AppServices.getEnvironmentConfig().getApiSSLUrl();
    /** Debuggable builds log everything; others only warnings and errors. */
    public static final int LOGGER_LEVEL = AppServices.getEnvironmentConfig().isDebuggable() ? Log.VERBOSE : Log.WARN;
    /** The web host, which serves the terms pages (TimeTreeUrls builds them on it too). */
    public static final String API_NON_SSL_URL = AppServices.getEnvironmentConfig().getWebUrl();
    public static final String GUIDE_URL = AppServices.getEnvironmentConfig().getGuideUrl();
    /** Volley's request timeout in ms: OkHttp's default, which the program's own client keeps. */
    public static final int VOLLEY_REQUEST_TIMEOUT = 10000;
    /**
     * All-day reminders are stored this many minutes (9 h) short of whole days, as ReminderFormatter
     * and UserFlagsState.ALL_DAY_OFFSET count them.
     */
    public static final long REMINDER_DIFF_ALL_DAY = 540;

    private Config() {
    }
}
