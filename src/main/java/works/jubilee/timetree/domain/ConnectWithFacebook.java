/*
 * Links the local user to Facebook with the given access token, then records the linked account's
 * name in AccountModel before emitting the FacebookAccount. The name is saved in doOnSuccess, so
 * it is stored before downstream subscribers receive the account. An exception from
 * setFacebookUserName replaces the success with an error.
 */
package works.jubilee.timetree.domain;

import com.facebook.AccessToken;

import io.reactivex.Observable;

import javax.inject.Inject;

import works.jubilee.timetree.model.AccountModel;
import works.jubilee.timetree.model.FacebookAccount;
import works.jubilee.timetree.model.LocalUserModel;

public class ConnectWithFacebook extends UseCase<FacebookAccount, ConnectWithFacebook.Params> {

    private final LocalUserModel localUserModel;
    private final AccountModel accountModel;

    @Inject
    public ConnectWithFacebook(LocalUserModel localUserModel, AccountModel accountModel) {
        this.localUserModel = localUserModel;
        this.accountModel = accountModel;
    }

    @Override
    public Observable<FacebookAccount> getUseCaseObservable(Params params) {
        return localUserModel
                .connectFacebookUser(params.accessToken)
                .doOnSuccess(this::updateFacebookUserName)
                .toObservable();
    }

    private void updateFacebookUserName(FacebookAccount account) throws Exception {
        accountModel.setFacebookUserName(account.getName());
    }

    public static class Params {
        public final AccessToken accessToken;

        public Params(AccessToken accessToken) {
            this.accessToken = accessToken;
        }
    }
}
