/*
 * Hooks AppsFlyer tracking into an activity's lifecycle. onCreate sets the key and sends the
 * initial tracking call only when attached to the splash activity. Resume and pause are reported
 * for whichever activity it wraps.
 */
package works.jubilee.timetree.ui.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;

import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.ui.SplashActivity;

public class AppsFlyerInitializePresenter extends ViewPresenter {
    private static final String DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";
    private final Activity mActivity;

    public AppsFlyerInitializePresenter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Other activities using this presenter only report resume and pause.
        if (mActivity instanceof SplashActivity) {
            AppsFlyerLib.setAppsFlyerKey(DEV_KEY);
            // Uses the application context rather than the activity for the tracking call.
            AppsFlyerLib.sendTracking(AppServices.getApplicationContext());
        }
    }

    @Override
    public void onResume() {
        AppsFlyerLib.onActivityResume(mActivity);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppsFlyerLib.onActivityPause(mActivity);
    }
}
