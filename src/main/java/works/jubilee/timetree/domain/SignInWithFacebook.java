/*
 * Signs in with a Facebook access token, then works out which calendar id to hand back. The
 * sign-in runs on the io scheduler, and its result is moved to the Android main thread. There,
 * doOnSuccess sets up today's alarm and flatMap starts a fetch of all calendars, whose listener
 * reports the first stored calendar's id. The sign-in JSON only triggers these steps, and the
 * result is a one-item Observable of that id.
 */
package works.jubilee.timetree.domain;

import com.facebook.AccessToken;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.LocalUserModel;
import works.jubilee.timetree.model.OvenCalendarModel;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.RequestHelper;

public class SignInWithFacebook extends UseCase<Long, SignInWithFacebook.Params> {

    /**
     * The token is handed unchanged to signInFacebookUser.
     */
    public static final class Params {
        public final AccessToken accessToken;

        public Params(AccessToken accessToken) {
            this.accessToken = accessToken;
        }
    }

    private final LocalUserModel localUserModel;
    private final AppManager appManager;
    private final OvenCalendarModel ovenCalendarModel;

    @Inject
    public SignInWithFacebook(LocalUserModel localUserModel,
                              AppManager appManager,
                              OvenCalendarModel ovenCalendarModel) {
        this.localUserModel = localUserModel;
        this.appManager = appManager;
        this.ovenCalendarModel = ovenCalendarModel;
    }

    @Override
    public Observable<Long> getUseCaseObservable(Params params) {
        // subscribeOn puts the sign-in subscription on io, and observeOn moves the alarm setup and
        // the start of the calendar fetch onto the main thread; reordering these would change
        // which thread each step runs on.
        return localUserModel.signInFacebookUser(params.accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(this::initializeAlarmOnSignIn)
                .flatMap(this::continueAfterSignIn)
                .toObservable();
    }

    /**
     * Runs only after a successful sign-in; an error skips it and the calendar fetch.
     */
    private void initializeAlarmOnSignIn(JSONObject user) throws Exception {
        appManager.initializeTodayAlarm();
    }

    /**
     * The user object is ignored; the id comes from the calendar fetch alone.
     */
    private SingleSource continueAfterSignIn(JSONObject user) throws Exception {
        return loadCalendarIdOnLogin();
    }

    private Single<Long> loadCalendarIdOnLogin() {
        // Single.create defers the fetch until subscription, and each subscription starts a new
        // request.
        return Single.create(this::fetchCalendarsOnLogin);
    }

    // Emits the first calendar's id, or -20 when there is none or the fetch failed.
    private void fetchCalendarsOnLogin(final SingleEmitter e) throws Exception {
        RequestHelper.fetchAllCalendarObjectsOnLogin(new CommonResponseListener() {
            @Override
            public boolean onSuccess(JSONObject datObj) throws JSONException {
                // The id comes from the calendars in the local store after the fetch responds, not
                // from datObj; the first entry in loadAll order wins.
                final List<OvenCalendar> list = ovenCalendarModel.loadAll();
                e.onSuccess(list.size() > 0 ? list.get(0).getId() : -20L);
                return true;
            }

            @Override
            public boolean onFail(CommonError commonError) {
                // A failed fetch completes the Single with a value rather than an error, so the
                // sign-in is not failed here.
                e.onSuccess(-20L);
                return true;
            }
        });
    }
}
