/*
 * Backs the account settings screen with data-binding state, and runs the Facebook connect,
 * disconnect and auth-sync use cases. Construction registers the object on the default EventBus
 * and sends a tracking event for the account settings page. Each use case reports back on the
 * Android main thread, either to the Callback or through refresh(). refresh() calls notifyChange
 * so bound views re-read the getters, which read straight from LocalUserModel and AccountModel.
 * release() must be called when the screen goes away, to unregister from EventBus and dispose all
 * three use cases.
 */
package works.jubilee.timetree.viewmodel;

import android.content.Context;
import androidx.databinding.BaseObservable;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import org.json.JSONObject;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.domain.ConnectWithFacebook;
import works.jubilee.timetree.domain.DisconnectFacebook;
import works.jubilee.timetree.domain.DisposableObserverAdapter;
import works.jubilee.timetree.domain.SyncAuths;
import works.jubilee.timetree.model.AccountModel;
import works.jubilee.timetree.model.FacebookAccount;
import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.model.LocalUser;
import works.jubilee.timetree.model.LocalUserModel;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.ErrorCode;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

/**
 * Holds no account state of its own, so each getter reflects the models at the moment a view asks.
 */
public class AccountSettingsViewModel extends BaseObservable {
    private final ConnectWithFacebook connectWithFacebook;
    private final DisconnectFacebook disconnectFacebook;
    private final SyncAuths syncAuths;
    private final Callback callback;
    /**
     * Color handed in at construction and only exposed through getColor.
     */
    private final int color;

    public interface Callback {
        /**
         * 他の連携ユーザが連携済みのFacebookアカウント
         */
        void onDuplicateEntry();

        /**
         * Facebookとの連携に失敗
         */
        void onConnectError(Throwable e);

        /**
         * Disconnecting from Facebook failed; no Facebook SDK logout happens in this case.
         */
        void onDisconnectError(Throwable e);

        /**
         * Called after a successful connect, just before the bindings are refreshed.
         */
        void onConnected();

        /**
         * Called after the Facebook SDK session has been logged out and the bindings refreshed.
         */
        void onDisconnected();
    }

    private final Context context;
    private final AccountModel accountModel;
    private final LocalUserModel localUserModel;

    @Inject
    AccountSettingsViewModel(Context context,
                             ConnectWithFacebook connectWithFacebook,
                             DisconnectFacebook disconnectFacebook,
                             SyncAuths syncAuths,
                             LocalUserModel localUserModel,
                             AccountModel accountModel,
                             int color,
                             Callback callback) {
        // Only the application context is kept, so this object never holds the Context it was
        // given; it is used for strings and date formatting.
        this.context = context.getApplicationContext();
        this.connectWithFacebook = connectWithFacebook;
        this.disconnectFacebook = disconnectFacebook;
        this.syncAuths = syncAuths;
        this.callback = callback;
        this.color = color;
        this.localUserModel = localUserModel;
        this.accountModel = accountModel;
        // Runs last, after every field is set, because a posted event can reach onEvent as soon as
        // registration happens.
        initialize();
    }

    private void initialize() {
        // Must be matched by release(); otherwise the default EventBus keeps a reference to this
        // object.
        EventBus.getDefault().register(this);

        new TrackingBuilder(TrackingPage.SETTING_ACCOUNT).send();
    }

    /**
     * The token is wrapped in ConnectWithFacebook.Params, and the observer methods run on the
     * Android main thread.
     */
    public void connectFacebook(AccessToken token) {
        connectWithFacebook.execute(new DisposableObserverAdapter<FacebookAccount>() {
            @Override
            public void onNext(FacebookAccount account) {
                callback.onConnected();
                refresh();
            }

            @Override
            public void onError(Throwable e) {
                // A failed link also ends the Facebook SDK session and refreshes the bindings
                // before the error is reported.
                logOutFacebook();
                // A CommonError with DUPLICATE_ENTRY means the Facebook account is already linked
                // to another user, and it gets its own callback. Any other error goes to
                // onConnectError.
                if (e instanceof CommonError
                        && ((CommonError) e).getErrorCode() == ErrorCode.DUPLICATE_ENTRY) {
                    callback.onDuplicateEntry();
                } else {
                    callback.onConnectError(e);
                }
            }
        }, new ConnectWithFacebook.Params(token), Schedulers.b(), AndroidSchedulers.mainThread());
    }

    /**
     * Unregisters first, so no event can trigger refresh while the use cases are being disposed.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
        connectWithFacebook.dispose();
        disconnectFacebook.dispose();
        syncAuths.dispose();
    }

    public void disconnectFacebook() {
        // Passes null params, because the use case needs no input here.
        disconnectFacebook.execute(new DisposableObserverAdapter<JSONObject>() {
            @Override
            public void onError(Throwable e) {
                callback.onDisconnectError(e);
            }

            @Override
            public void onComplete() {
                // The SDK logout happens only after the server side completes, so a failed
                // disconnect leaves the local Facebook session in place.
                logOutFacebook();
                callback.onDisconnected();
            }
        }, null, Schedulers.b(), AndroidSchedulers.mainThread());
    }

    /**
     * Clears the Facebook SDK login, then refreshes so the connected state is re-read.
     */
    public void logOutFacebook() {
        LoginManager.getInstance().logOut();
        refresh();
    }

    public void syncAuths() {
        syncAuths.execute(new DisposableObserverAdapter<JSONObject>() {
            @Override
            public void onNext(JSONObject list) {
                // When the synced account has no email, the Facebook SDK session is also logged
                // out; in either case the bindings are refreshed.
                if (TextUtils.isEmpty(accountModel.getEmail())) {
                    LoginManager.getInstance().logOut();
                }
                refresh();
            }
        }, null, Schedulers.b(), AndroidSchedulers.mainThread());
    }

    public void refresh() {
        notifyChange();
    }

    public int getColor() {
        return color;
    }

    public String getUserName() {
        return localUserModel.getUser().getName();
    }

    public String getFormattedBirthday() {
        LocalUser user = localUserModel.getUser();
        // Returns null when the user has no birthday; otherwise formats it with the application
        // context.
        return user.getBirthday() == null ? null : CalendarUtils.formatDate(context, user.getBirthday());
    }

    public String getUserEmail() {
        return localUserModel.getUser().getEmail();
    }

    public IUser getLocalUser() {
        return localUserModel.getUser();
    }

    public boolean isFacebookConnected() {
        return accountModel.isFacebookConnected();
    }

    public boolean isEmailAccount() {
        return accountModel.isEmailAccount();
    }

    public String getFacebookAccountName() {
        return accountModel.getFacebookAccount().getName();
    }

    public boolean isSocialLinked() {
        return accountModel.isSocialLinked();
    }

    @SuppressWarnings("unused")
    public void onEvent(EBKey key) {
        // EventBus delivers every EBKey here by reflection. Only account and local-user updates
        // trigger a refresh; all other keys are ignored.
        if (key == EBKey.ACCOUNT_UPDATED || key == EBKey.LOCAL_USER_UPDATE) {
            refresh();
        }
    }

    public boolean isAccountUnlinked() {
        // True only when Facebook is not connected and no social account is linked.
        return !isFacebookConnected() && !isSocialLinked();
    }

    public String getAccountTitle() {
        // The email account wins when present; otherwise the Facebook title is shown.
        return isEmailAccount()
                ? context.getString(R.string.account_switcher_account_title_email)
                : context.getString(R.string.account_facebook);
    }

    public String getAccountSubtitle() {
        // With an email account the subtitle is the email address itself; otherwise it is the
        // fixed Facebook subtitle string.
        return isEmailAccount()
                ? accountModel.getEmail()
                : context.getString(R.string.account_switcher_account_subtitle_facebook);
    }

    public boolean hasAnyAccount() {
        // True when Facebook is connected, an email account exists, or both.
        return isFacebookConnected() || isEmailAccount();
    }

}
