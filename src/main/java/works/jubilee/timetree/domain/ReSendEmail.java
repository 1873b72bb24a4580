/*
 * Asks AccountModel for the request that sends the authentication email again, and exposes its
 * single JSON result as an Observable; the use case takes no parameters.
 */
package works.jubilee.timetree.domain;

import io.reactivex.Observable;

import javax.inject.Inject;

import org.json.JSONObject;

import works.jubilee.timetree.model.AccountModel;

public class ReSendEmail extends UseCase<JSONObject, Void> {

    private final AccountModel accountModel;

    @Inject
    public ReSendEmail(AccountModel accountModel) {
        this.accountModel = accountModel;
    }

    @Override
    public Observable<JSONObject> getUseCaseObservable(Void param) {
        return accountModel.getAuthEmailSendRequest()
                .toObservable();
    }
}
