/*
 * Builds one tracking event and fans it out to analytics back ends. A builder starts from a page
 * and an optional action and collects string parameters. log() then joins the page path and action
 * id into an event id and hands that id and the parameter map to each bound TrackingDelegate in
 * binding order. Facebook and Firebase delegates are bound by default and a Logger-based debug
 * delegate when debugging is on, while extra delegates such as APPS_FLYER_LOGGER run only when a
 * caller binds them.
 */
package works.jubilee.timetree.util;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.model.LocalUser;
import works.jubilee.timetree.model.Models;

public class TrackingBuilder {

    private static final String EVENT_ID_SEPARATOR = ".";
    private static final String KEY_REFERER = "referer";

    public static final String KEY_USER_SEGMENT_TYPE = "user_segment_type";

    /**
     * Created lazily on the first Facebook log and then shared by every builder in the process.
     */
    private static AppEventsLogger facebookEventLogger;

    // Facebook Tracking delegate
    private static final TrackingDelegate FACEBOOK_LOGGER = new TrackingDelegate() {
        @Override
        public void onLog(String id, Map<String, String> params) {
            // Dots and slashes become underscores before sending, so an id like "calendar.shared"
            // reaches Facebook as "calendar_shared".
            id = id.replaceAll("[./]", "_");

            if(facebookEventLogger == null) {
                facebookEventLogger = AppEventsLogger.newLogger(
                        AppServices.getApplicationContext());
            }

            // Matched after the rewrite, so "calendar.shared" and "calendar/shared" both trigger
            // this tutorial-completion event, sent before the regular event for that id.
            if(id.equals("calendar_shared")){
                Bundle parameters = new Bundle();
                parameters.putString("fb_content_id", "invite");
                parameters.putInt("fb_success", 1);
                facebookEventLogger.logEvent("fb_mobile_tutorial_completion", parameters);
            }
            // The Facebook user id is reset on every event from the current local user, or set to
            // null when Models returns none.
            LocalUser localUser = Models.localUsers().getUser();
            if (localUser == null) {
                AppEventsLogger.setUserID(null);
            } else {
                AppEventsLogger.setUserID(String.valueOf(localUser.getId()));
            }

            if(params.size() > 0) {
                Bundle parameters = new Bundle();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    parameters.putString(param.getKey(), param.getValue());
                }
                facebookEventLogger.logEvent(id, parameters);
            } else {
                facebookEventLogger.logEvent(id);
            }
        }
    };

    // AppFlyer Tracking delegate
    public static final TrackingDelegate APPS_FLYER_LOGGER = new TrackingDelegate() {
        @Override
        public void onLog(String id, Map<String, String> params) {

            // Public and not bound by the constructor, so it only runs for builders that pass it
            // to bindTrackingDelegate; ids reach it without the underscore rewrite.
            Context context = AppServices.getApplicationContext();
            Map<String, Object> usageDataMap = new HashMap<>();

            for (Map.Entry<String, String> param : params.entrySet()) {
                usageDataMap.put(param.getKey(), param.getValue());
            }

            AppsFlyerLib.getInstance().logEvent(context, id, usageDataMap);
        }
    };

    // Firebase Tracking delegate
    private static final TrackingDelegate FIREBASE_LOGGER = new TrackingDelegate() {
        @Override
        public void onLog(String id, Map<String, String> params) {
            Context context = AppServices.getApplicationContext();

            // setup parameters
            Bundle parameters = null;
            // With no parameters the Bundle stays null and the event is logged without one.
            if (params.size() > 0) {
                parameters = new Bundle();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    parameters.putString(param.getKey(), param.getValue());
                }
            }

            id = id.replaceAll("[./]", "_");

            // get local user
            String userId;
            LocalUser localUser = Models.localUsers().getUser();
            if (localUser == null) {
                userId = null;
            } else {
                userId = String.valueOf(localUser.getId());
            }
            // The segment value read from remote config is pushed as a user property before each
            // event is sent.
            String userSegmentType = FirebaseRemoteConfig.getInstance().getString(KEY_USER_SEGMENT_TYPE);

            // set user id
            FirebaseAnalytics.getInstance(context).setUserId(userId);
            FirebaseAnalytics.getInstance(context).setUserProperty(KEY_USER_SEGMENT_TYPE, userSegmentType);

            // send tracking
            FirebaseAnalytics.getInstance(context).logEvent(id, parameters);
        }
    };

    // Debug delegate
    private static final TrackingDelegate DEBUG_LOGGER = new TrackingDelegate() {
        @Override
        public void onLog(String id, Map<String, String> params) {
            StringBuilder debugLog = new StringBuilder(id);
            if(params.size() > 0) {
                debugLog.append(" ").append(params.toString());
            }
            Logger.d(debugLog.toString());
        }
    };

    private TrackingPage mPage;
    private TrackingAction mAction;
    /**
     * Keys are unique, so adding a key twice keeps only the last value, and HashMap gives no
     * ordering, which shows in the debug output.
     */
    private Map<String, String> mParams;
    private List<TrackingDelegate> mTrackingDelegates;

    public TrackingBuilder(TrackingPage page) {
        this(page, null);
    }

    /**
     * action may be null, in which case the event id is just the page path.
     */
    public TrackingBuilder(TrackingPage page, TrackingAction action) {
        mPage = page;
        mAction = action;
        mParams = new HashMap<>();

        // default delegates
        bindTrackingDelegate(FACEBOOK_LOGGER);
        bindTrackingDelegate(FIREBASE_LOGGER);
        // Because log() sends nothing while TrackingConfig debug is on, the debug delegate only
        // ever prints when Logger alone allows DEBUG.
        if(TrackingConfig.isDebugEnabled() || Logger.isLoggable(Log.DEBUG)) {
            bindTrackingDelegate(DEBUG_LOGGER);
        }
    }

    public TrackingBuilder setAction(TrackingAction action){
        mAction = action;
        return this;
    }

    public TrackingBuilder setReferer(TrackingPage page){
        // Stores the short page path under "referer"; a null page throws NullPointerException.
        return addParam(KEY_REFERER, page.getShortPagePath());
    }

    public TrackingBuilder addParam(String key, int value) {
        return addParam(key, String.valueOf(value));
    }

    public TrackingBuilder addParam(String key, long value) {
        return addParam(key, String.valueOf(value));
    }

    private static final String PARAM_VALUE_YES = "y";
    private static final String PARAM_VALUE_NO = "n";
    public TrackingBuilder addParam(String key, boolean value) {
        // Booleans are sent as "y" or "n"; for example, addParam("x", true) stores "y".
        return addParam(key, value? PARAM_VALUE_YES : PARAM_VALUE_NO);
    }

    public TrackingBuilder addParam(String key, String value) {
        mParams.put(key, value);
        return this;
    }

    /**
     * パラメータをカウントによって出し分け
     * limit が 30 の場合、 0-29 は realCount を、30+ は 30+ が入る
     * @param realCount カウントされた実数
     * @param limit カウントの上限
     */
    public TrackingBuilder addCountParam(String key, long realCount, int limit) {
        // The comparison is strict less-than: with limit 5, a count of 4 is sent as "4" and a
        // count of 5 or 7 as "5+".
        if(realCount < limit){
            mParams.put(key, String.valueOf(realCount));
        } else {
            mParams.put(key, String.valueOf(limit)+"+");
        }
        return this;
    }

    /**
     * パラメータをカウントによって出し分け
     * 0-9は実数、それ以上は10刻み（30+まで）
     * @param realCount カウントされた実数
     */
    public TrackingBuilder addCountParamMax30(String key, long realCount) {
        // Buckets are half-open: 9 gives "9", 15 gives "10+", 29 gives "20+", and any count from
        // 30 up gives "30+"; negative counts pass through as numbers.
        if(realCount < 10) {
            mParams.put(key, String.valueOf(realCount));
        } else if(realCount < 20) {
            mParams.put(key, "10+");
        } else if(realCount < 30) {
            mParams.put(key, "20+");
        } else {
            mParams.put(key, "30+");
        }
        return this;
    }

    /**
     * Facebookなどデフォルトのもの以外のdelegateを追加する
     */
    public TrackingBuilder bindTrackingDelegate(TrackingDelegate trackingDelegate) {
        if(mTrackingDelegates == null) {
            mTrackingDelegates = new ArrayList<>();
        }
        // Duplicates are not checked, so binding the same delegate twice makes it receive each
        // event twice.
        mTrackingDelegates.add(trackingDelegate);

        return this;
    }

    public void log() {
        // Returning here also skips the debug delegate, so nothing at all is dispatched in this
        // mode.
        if(TrackingConfig.isDebugEnabled()) {
            // デバッグ設定時には送信しない
            return;
        }

        // For example, page path "p" with SAVE gives "p.save", which Facebook and Firebase receive
        // as "p_save".
        StringBuilder idBuilder = new StringBuilder(mPage.getPagePath());
        if(mAction != null) { // actionはnullableで記述
            idBuilder.append(EVENT_ID_SEPARATOR).append(mAction.getId());
        }
        String eventId = idBuilder.toString();

        if(mTrackingDelegates != null) {
            for(TrackingDelegate trackingDelegate : mTrackingDelegates) {
                trackingDelegate.onLog(eventId, mParams);
            }
        } else {
            Logger.e("tracking delegator was not bound");
        }
    }
}
