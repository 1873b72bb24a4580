/*
 * Creates a new user through signUpUser and records the current app version as the first-used
 * version when subscription begins. The sign-up JSON is then replaced by the last-used calendar id
 * read from LocalUserModel, and that id is emitted once.
 */
package works.jubilee.timetree.domain;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import org.json.JSONObject;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.model.LocalUserModel;

public class SignUp extends UseCase<Long, Void> {

    private final LocalUserModel localUserModel;
    private final AppManager appManager;

    @Inject
    SignUp(LocalUserModel localUserModel,
           AppManager appManager) {
        this.localUserModel = localUserModel;
        this.appManager = appManager;
    }

    @Override
    public Observable<Long> getUseCaseObservable(Void v) {
        // doOnSubscribe runs before signUpUser produces anything, so the first-used version is
        // written even if the sign-up later fails.
        return localUserModel.signUpUser()
                .doOnSubscribe(this::recordFirstUsedVersion)
                .map(this::loadLastUsedCalendarId)
                .toObservable();
    }

    private void recordFirstUsedVersion(Disposable d) throws Exception {
        appManager.setFirstUsedVersion(appManager.getVersionName());
    }

    /**
     * The sign-up JSON is unused; the id is read only after sign-up has succeeded.
     */
    private Long loadLastUsedCalendarId(JSONObject obj) throws Exception {
        return localUserModel.getLastUsedCalendarId();
    }
}
