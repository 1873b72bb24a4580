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

    private Config() {
    }
}
