/*
 * Unlinks the Facebook account through LocalUserModel and, once that completes, blanks the stored
 * Facebook user name in AccountModel.
 */
package works.jubilee.timetree.domain;

import io.reactivex.Observable;

import javax.inject.Inject;

import org.json.JSONObject;

import works.jubilee.timetree.model.AccountModel;
import works.jubilee.timetree.model.LocalUserModel;

public class DisconnectFacebook extends UseCase<JSONObject, Void> {

    private final LocalUserModel localUserModel;
    private final AccountModel accountModel;

    @Inject
    public DisconnectFacebook(LocalUserModel localUserModel, AccountModel accountModel) {
        this.localUserModel = localUserModel;
        this.accountModel = accountModel;
    }

    @Override
    public Observable<JSONObject> getUseCaseObservable(Void param) {
        // doOnComplete runs only on successful completion, so after an error the stored name stays
        // as it was.
        return localUserModel.disconnectFacebookUser().doOnComplete(this::clearFacebookUserName).toObservable();
    }

    private void clearFacebookUserName() {
        accountModel.setFacebookUserName("");
    }
}
