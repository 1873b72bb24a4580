/*
 * Signs up a new user from a Facebook access token via LocalUserModel and emits the resulting JSON
 * once; no alarm, version or auth steps run here.
 */
package works.jubilee.timetree.domain;

import com.facebook.AccessToken;

import io.reactivex.Observable;

import javax.inject.Inject;

import org.json.JSONObject;

import works.jubilee.timetree.model.LocalUserModel;

public class SignUpWithFacebook extends UseCase<JSONObject, SignUpWithFacebook.Params> {

    public static final class Params {
        /**
         * The token is passed unchanged to signUpFacebookUser.
         */
        public final AccessToken accessToken;

        public Params(AccessToken accessToken) {
            this.accessToken = accessToken;
        }
    }

    private final LocalUserModel localUserModel;

    @Inject
    public SignUpWithFacebook(LocalUserModel localUserModel) {
        this.localUserModel = localUserModel;
    }

    @Override
    public Observable<JSONObject> getUseCaseObservable(Params params) {
        return localUserModel.signUpFacebookUser(params.accessToken)
                .toObservable();
    }
}
