/*
 * Asks AccountModel to send a password reset email for the given address and passes the server's
 * JSONObject response on to subscribers.
 */
package works.jubilee.timetree.domain;

import io.reactivex.Observable;

import javax.inject.Inject;

import org.json.JSONObject;

import works.jubilee.timetree.model.AccountModel;

public class ForgotPassword extends UseCase<JSONObject, ForgotPassword.Params> {

    private final AccountModel accountModel;

    @Inject
    public ForgotPassword(AccountModel accountModel) {
        this.accountModel = accountModel;
    }

    @Override
    public Observable<JSONObject> getUseCaseObservable(Params params) {
        return accountModel.forgotEmailPassword(params.email).doOnSuccess(this::onForgotPasswordSent).toObservable();
    }

    /**
     * Runs only after a successful response. The response itself is ignored, and
     * standByForgotPassword is called only if a user is currently logged in.
     */
    private void onForgotPasswordSent(JSONObject response) throws Exception {
        if (accountModel.isLogin()) {
            accountModel.standByForgotPassword();
        }
    }

    final public static class Params {
        public final String email;

        public Params(String email) {
            this.email = email;
        }
    }
}
