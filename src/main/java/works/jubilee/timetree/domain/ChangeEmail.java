/*
 * Changes the account's email by passing the new email and the password from Params to
 * AccountModel.changeAccountEmail and turning its result into an Observable that emits the
 * returned JSONObject.
 */
package works.jubilee.timetree.domain;

import io.reactivex.Observable;

import javax.inject.Inject;

import org.json.JSONObject;

import works.jubilee.timetree.model.AccountModel;

public class ChangeEmail extends UseCase<JSONObject, ChangeEmail.Params> {
    private final AccountModel accountModel;

    @Inject
    public ChangeEmail(AccountModel accountModel) {
        this.accountModel = accountModel;
    }

    @Override
    public Observable<JSONObject> getUseCaseObservable(Params params) {
        return accountModel
                .changeAccountEmail(params.email, params.password)
                .toObservable();
    }

    /**
     * Holds the inputs as given; this use case does no validation on them.
     */
    public static final class Params {
        public final String email;
        public final String password;

        public Params(String email, String password) {
            this.email = email;
            this.password = password;
        }
    }
}
