/*
 * Posts an email and password through AccountModel and, on success, stores the "auth" object from
 * the response before passing the full response on. Unlike SignUpAndRegisterEmail, it neither
 * creates a user nor calls standByRegisteringEmail.
 */
package works.jubilee.timetree.domain;

import io.reactivex.Observable;

import javax.inject.Inject;

import org.json.JSONObject;

import works.jubilee.timetree.model.AccountModel;

public class SignUpWithEmail extends UseCase<JSONObject, SignUpWithEmail.Params> {

    public static final class Params {
        public final String email;
        public final String password;

        public Params(String email, String password) {
            this.email = email;
            this.password = password;
        }
    }

    private final AccountModel accountModel;

    @Inject
    public SignUpWithEmail(AccountModel accountModel) {
        this.accountModel = accountModel;
    }

    @Override
    public Observable<JSONObject> getUseCaseObservable(Params params) {
        return accountModel.getEmailPostRequest(params.email, params.password)
                .doOnSuccess(this::updateAuth)
                .toObservable();
    }

    private void updateAuth(JSONObject obj) throws Exception {
        // getJSONObject throws when "auth" is missing, turning a successful post into an error for
        // the subscriber.
        final JSONObject authObj = obj.getJSONObject("auth");
        accountModel.update(authObj);
    }
}
