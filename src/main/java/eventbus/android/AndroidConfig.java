/*
 * Holds one process-wide Android configuration, a logger plus default main-thread support, fixed
 * once when the class initializes. The static block builds it through AndroidConfigFactory only
 * when the Android SDK is detected and leaves it null otherwise. areAvailable and get both read
 * that single value.
 */
package eventbus.android;

import org.greenrobot.eventbus.Logger;
import org.greenrobot.eventbus.MainThreadSupport;

/**
 * Abstraction for Android specific configuration.
 *
 */
public abstract class AndroidConfig {

    public final Logger logger;
    public final MainThreadSupport defaultMainThreadSupport;

    public AndroidConfig(Logger logger, MainThreadSupport defaultMainThreadSupport) {
        this.logger = logger;
        this.defaultMainThreadSupport = defaultMainThreadSupport;
    }

    private static final AndroidConfig defaultInstance;

    static {
        // Assigned through a local so the final static field is written exactly once, whichever
        // branch runs.
        AndroidConfig androidConfig;
        if (AndroidConfigFactory.isAndroidSDKAvailable()) {
            androidConfig = AndroidConfigFactory.instantiateAndroidComponents();
        } else {
            androidConfig = null;
        }
        defaultInstance = androidConfig;
    }

    public static boolean areAvailable() {
        return defaultInstance != null;
    }

    /**
     * If Android platform is found, returns non-null instance.
     */
    public static AndroidConfig get() {
        return defaultInstance;
    }

}
