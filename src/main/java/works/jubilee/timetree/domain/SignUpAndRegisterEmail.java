/*
 * Registers an email and password for the account, creating the user first when the local user is
 * not initialized yet. Both paths end in requestEmailRegistration. It posts the credentials and,
 * on success, stores the returned auth object and calls standByRegisteringEmail. The subscriber
 * receives the JSON returned by the email post.
 */
package works.jubilee.timetree.domain;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import org.json.JSONObject;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.model.AccountModel;
import works.jubilee.timetree.model.LocalUserModel;

public class SignUpAndRegisterEmail extends UseCase<JSONObject, SignUpAndRegisterEmail.Params> {

    public static final class Params {
        public final String email;
        public final String password;

        public Params(String email, String password) {
            this.email = email;
            this.password = password;
        }
    }

    private final LocalUserModel localUserModel;
    private final AccountModel accountModel;
    private final AppManager appManager;

    @Inject
    public SignUpAndRegisterEmail(LocalUserModel localUserModel,
                                  AccountModel accountModel,
                                  AppManager appManager) {
        this.localUserModel = localUserModel;
        this.accountModel = accountModel;
        this.appManager = appManager;
    }

    @Override
    public Observable<JSONObject> getUseCaseObservable(Params params) {
        return registerEmail(params).toObservable();
    }

    private Single<JSONObject> registerEmail(Params params) {
        // The check runs when getUseCaseObservable is called, not at subscription, so the chosen
        // path is fixed when the observable is built.
        if (localUserModel.isInitialized()) {
            return requestEmailRegistration(params);
        } else {
            return signUpThenRegister(params);
        }
    }

    private Single<JSONObject> signUpThenRegister(Params params) {
        // The first-used version is recorded at subscription, before any sign-up result, and email
        // registration starts only after sign-up succeeds.
        return localUserModel.signUpUser()
                .doOnSubscribe(this::recordFirstUsedVersion)
                .flatMap(obj -> registerEmailAfterSignUp(params, obj));
    }

    private void recordFirstUsedVersion(Disposable d) throws Exception {
        appManager.setFirstUsedVersion(appManager.getVersionName());
    }

    /**
     * The sign-up JSON is discarded; only the credentials in params are posted.
     */
    private SingleSource registerEmailAfterSignUp(Params params, JSONObject obj) throws Exception {
        return requestEmailRegistration(params);
    }

    private Single<JSONObject> requestEmailRegistration(Params params) {
        return accountModel.getEmailPostRequest(params.email, params.password)
                .doOnSuccess(this::updateAuthAndStandBy);
    }

    private void updateAuthAndStandBy(JSONObject obj) throws Exception {
        // getJSONObject throws JSONException when "auth" is missing, so the stream errors even
        // though the post succeeded, and neither update call runs.
        final JSONObject authObj = obj.getJSONObject("auth");
        accountModel.update(authObj);
        accountModel.standByRegisteringEmail();
    }
}
