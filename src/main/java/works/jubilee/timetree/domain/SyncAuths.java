/*
 * Fetches every auth object for the account and, on success, copies the Facebook name and picture
 * into AccountModel before passing the JSON on unchanged as one emission.
 */
package works.jubilee.timetree.domain;

import io.reactivex.Observable;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.model.AccountModel;

public class SyncAuths extends UseCase<JSONObject, Void> {

    private final AccountModel accountModel;

    @Inject
    public SyncAuths(AccountModel accountModel) {
        this.accountModel = accountModel;
    }

    @Override
    public Observable<JSONObject> getUseCaseObservable(Void params) {
        return accountModel.fetchAuthObjectsAll().doOnSuccess(this::applyFacebookAuth).toObservable();
    }

    private void applyFacebookAuth(JSONObject authData) throws JSONException {
        // A missing "auths" or "facebook" object throws JSONException, which fails the stream.
        // Absent name or picture keys are stored as empty strings instead.
        JSONObject facebookData = authData.getJSONObject("auths").getJSONObject("facebook");
        accountModel.setFacebookUserName(facebookData.has("name") ? facebookData.getString("name") : "");
        accountModel.setFacebookPicture(facebookData.has("picture") ? facebookData.getString("picture") : "");
    }
}
