/*
 * Yields the ID of the calendar the local user last used, signing the user up first when the local
 * user model is not yet initialized. The path is picked once, when the stream is built, and the
 * resulting Single becomes an Observable that emits one ID.
 */
package works.jubilee.timetree.domain;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import org.json.JSONObject;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.model.LocalUserModel;

public class SkipSignUp extends UseCase<Long, Void> {

    private final LocalUserModel localUserModel;
    private final AppManager appManager;

    @Inject
    public SkipSignUp(LocalUserModel localUserModel, AppManager appManager) {
        this.localUserModel = localUserModel;
        this.appManager = appManager;
    }

    @Override
    public Observable<Long> getUseCaseObservable(Void params) {
        return loadCalendarId().toObservable();
    }

    private Single<Long> loadCalendarId() {

        // Checked when getUseCaseObservable is called, not when the stream is subscribed.
        if (localUserModel.isInitialized()) {
            return fetchLastUsedCalendarId();
        }
        return signUpAndFetchCalendarId();
    }

    private Single<Long> fetchLastUsedCalendarId() {
        return Single.fromCallable(localUserModel::getLastUsedCalendarId);
    }

    private Single<Long> signUpAndFetchCalendarId() {
        // The sign-up response is ignored and the ID is read back from the model. The first-used
        // version is recorded on subscription, before any sign-up result arrives, so it is stored
        // even if sign-up fails.
        return localUserModel.signUpUser()
                .doOnSubscribe(this::recordFirstUsedVersion)
                .map(object -> this.readLastUsedCalendarId(object));
    }

    private void recordFirstUsedVersion(Disposable disposable) throws Exception {
        appManager.setFirstUsedVersion(appManager.getVersionName());
    }

    private Long readLastUsedCalendarId(JSONObject object) throws Exception {
        return localUserModel.getLastUsedCalendarId();
    }
}
