/*
 * Keeps the signed-in user's profile in memory and mirrored in shared preferences, and runs the
 * account flows that replace it: email and Facebook sign-up and sign-in, profile and image
 * updates, and refreshes from the server. Each sign-up or sign-in claims an in-flight flag, sends
 * its request, and parses the user, device, session key, refresh token and properties from the
 * reply. It stores them through saveSessionAndProperties, then releases the flag when the Single
 * ends. Profile updates and fetches end in setUserAndNotify, which saves the user, starts a
 * calendar sync and posts a local-user update event. The remaining members are preference-backed
 * counters and checks, several of which read mUser directly and need a user to be loaded.
 */
package works.jubilee.timetree.model;

import org.joda.time.DateTimeZone;
import com.facebook.AccessToken;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Months;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.service.CalendarSyncService;
import dagger.hilt.android.EntryPointAccessors;
import works.jubilee.timetree.application.PreferencesKeySet;
import app.prefs.SharedPreferencesHelper;
import app.calendar4.CalendarIconType;
import app.calendar4.BadgeKind;
import app.calendar4.AttendanceStatus;
import app.calendar4.Gender;
import app.calendar4.MaritalStatus;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.db.OvenProperty;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.ErrorCode;
import works.jubilee.timetree.net.RequestManager;
import works.jubilee.timetree.net.request.AttachmentsPostRequest;
import works.jubilee.timetree.net.request.AuthEmailPasswordChangeRequest;
import works.jubilee.timetree.net.request.AuthEmailSignInPutSingleRequest;
import works.jubilee.timetree.net.request.FacebookConnectPostRequest;
import works.jubilee.timetree.net.request.FacebookDisConnectDeleteRequest;
import works.jubilee.timetree.net.request.FacebookSignInPostSingleRequest;
import works.jubilee.timetree.net.request.FacebookSignUpPostRequest;
import works.jubilee.timetree.net.request.SignUpPostSingleRequest;
import works.jubilee.timetree.net.request.UserGetRequest;
import works.jubilee.timetree.net.request.UserPutRequest;
import works.jubilee.timetree.net.responselistener.AttachmentsResponseListener;
import works.jubilee.timetree.net.responselistener.UserResponseListener;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.util.TrackingRetention;

/**
 * Model class for {@link LocalUser}.
 */
public class LocalUserModel extends BaseModel<LocalUser> {

    /**
     * Holds the current user, or null when preferences hold no user id. It is replaced by each
     * successful update, fetch, sign-up or sign-in.
     */
    private LocalUser mUser;
    private SharedPreferencesHelper mPrefs;

    /**
     * Set while one sign-up or sign-in Single runs between beginUUIDRequest and endUUIDRequest. A
     * second flow started meanwhile fails with INVALID_MULTIPLE_REQUEST instead of sending its own
     * request.
     */
    private boolean mIsUUIDRequesting = false;

    /**
     * Loads any saved user at construction, so getUser can answer without a network call.
     */
    public LocalUserModel() {
        mPrefs = AppServices.getSharedPreferencesHelper();
        loadUserFromPrefs();
    }

    private void loadUserFromPrefs() {
        // The stored id marks that a user exists; saveUserToPrefs writes it with commit, ahead of
        // the other fields, which go out with apply. With no id, mUser is left as it was and every
        // other key is ignored.
        if (mPrefs.getLong(PreferencesKeySet.localUserId, -1) == -1) {
            Logger.i("local user not found");
            return;
        }
        mUser = new LocalUser();
        mUser.setId(mPrefs.getLong(PreferencesKeySet.localUserId, -1));
        mUser.setTypeId(mPrefs.getInt(PreferencesKeySet.localUserTypeId, -1));
        mUser.setName(mPrefs.getString(PreferencesKeySet.localUserName, null));

        // Missing keys fall back as follows: the badge type to the icon kind, text fields to null,
        // the birthday flag to true, and ids and timestamps to -1.
        mUser.setBadgeTypeId(mPrefs.getInt(PreferencesKeySet.localUserBadgeTypeId, BadgeKind.ICON.getId()));
        mUser.setBadge(mPrefs.getString(PreferencesKeySet.localUserBadge, null));
        mUser.setOneWord(mPrefs.getString(PreferencesKeySet.localUserOneWord, null));

        // birthDay
        if (mPrefs.getLong(PreferencesKeySet.localUserBirthDay, -1) != -1) {
            mUser.setBirthDay(mPrefs.getLong(PreferencesKeySet.localUserBirthDay, -1));
        }
        mUser.setBirthDayFlag(mPrefs.getBoolean(PreferencesKeySet.localUserBirthDayFlag, true));

        // deactivatedAt
        if (mPrefs.getLong(PreferencesKeySet.localUserDeactivatedAt, -1) != -1) {
            mUser.setDeactivatedAt(mPrefs.getLong(PreferencesKeySet.localUserDeactivatedAt, -1));
        }

        mUser.setCalendarId(mPrefs.getLong(PreferencesKeySet.localUserPrimaryCalendarId, -1));

        mUser.setUpdatedAt(mPrefs.getLong(PreferencesKeySet.localUserUpdatedAt, -1));
        mUser.setCreatedAt(mPrefs.getLong(PreferencesKeySet.localUserCreatedAt, -1));

        // Demographics are stored as their type strings and turned back into enums through each
        // enum's get.
        mUser.setGender(Gender.get(mPrefs.getString(PreferencesKeySet.gender, null)));
        mUser.setRelationship(MaritalStatus.get(mPrefs.getString(PreferencesKeySet.relationshipStatus, null)));
        mUser.setChildren(AttendanceStatus.get(mPrefs.getString(PreferencesKeySet.children, null)));
        // A fresh empty set is the default, so a user saved before any purpose was chosen loads
        // with none.
        mUser.setPurposeType(mPrefs.getStringSet(PreferencesKeySet.purposeOfUse, new HashSet<>()));
    }

    /**
     * Mirrors loadUserFromPrefs key for key. Nullable text and time fields are removed rather than
     * written when null, so a later load sees them as absent. Only the id is written with commit,
     * so the existence marker is stored synchronously.
     */
    private void saveUserToPrefs() {
        mPrefs.edit().putLong(PreferencesKeySet.localUserId, mUser.getId()).commit();
        if (mUser.getName() == null) {
            mPrefs.edit().remove(PreferencesKeySet.localUserName).apply();
        } else {
            mPrefs.apply(PreferencesKeySet.localUserName, mUser.getName());
        }
        mPrefs.apply(PreferencesKeySet.localUserTypeId, mUser.getTypeId());
        if (mUser.getBirthDay() == null) {
            mPrefs.edit().remove(PreferencesKeySet.localUserBirthDay).apply();
        } else {
            mPrefs.apply(PreferencesKeySet.localUserBirthDay, mUser.getBirthDay().longValue());
        }
        mPrefs.apply(PreferencesKeySet.localUserBirthDayFlag, mUser.getBirthDayFlag());
        if (mUser.getBadge() == null) {
            mPrefs.edit().remove(PreferencesKeySet.localUserBadge).apply();
        } else {
            mPrefs.apply(PreferencesKeySet.localUserBadge, mUser.getBadge());
        }
        mPrefs.apply(PreferencesKeySet.localUserBadgeTypeId, mUser.getBadgeTypeId());
        if (mUser.getOneWord() == null) {
            mPrefs.edit().remove(PreferencesKeySet.localUserOneWord).apply();
        } else {
            mPrefs.apply(PreferencesKeySet.localUserOneWord, mUser.getOneWord());
        }
        if (mUser.getDeactivatedAt() == null) {
            mPrefs.edit().remove(PreferencesKeySet.localUserDeactivatedAt).apply();
        } else {
            mPrefs.apply(PreferencesKeySet.localUserDeactivatedAt, mUser.getDeactivatedAt().longValue());
        }

        // Precondition: these values are unboxed and the enum getters are called directly, so the
        // user passed in must carry both timestamps and all three demographic values.
        mPrefs.apply(PreferencesKeySet.localUserUpdatedAt, mUser.getUpdatedAt().longValue());
        mPrefs.apply(PreferencesKeySet.localUserCreatedAt, mUser.getCreatedAt().longValue());

        mPrefs.apply(PreferencesKeySet.localUserPrimaryCalendarId, mUser.getCalendarId());

        mPrefs.apply(PreferencesKeySet.gender, mUser.getGender().getType());
        mPrefs.apply(PreferencesKeySet.relationshipStatus, mUser.getRelationship().getType());
        mPrefs.apply(PreferencesKeySet.children, mUser.getChildren().getType());
        mPrefs.apply(PreferencesKeySet.purposeOfUse, mUser.getPurposeTypeSet());
    }

    /**
     * Uploads the image first and sends the profile update only if the upload succeeds. The first
     * attachment's object key becomes the badge and the badge kind switches to image. Then update
     * carries the edited user to the server with the same listener.
     */
    public void updateWithImage(final LocalUser user, final String filePath, final CommonResponseListener listener) {
        new AttachmentsPostRequest.Builder()
                .setAttachedObjectId(user.getId())
                .setAttachmentType(CalendarIconType.USER)
                .addFilePath(filePath)
                .setResponseListener(new AttachmentsResponseListener(listener) {
                    @Override
                    public boolean onSuccess(List<Attachment> object) {
                        // Only the first attachment is read, matching the single file path added
                        // above. An error on it is routed to onFail and the profile is left
                        // unchanged.
                        Attachment attachment = object.get(0);
                        if (attachment.getError() != null) {
                            // The attachment's error is the core net one; the listener takes the
                            // app's CommonError, with the same status, code and message.
                            final works.jubilee.timetree.core.net.CommonError error = attachment.getError();
                            onFail(new CommonError(error.getHttpStatusCode(), ErrorCode.get(error.getCode()), error, error.getMessage()));
                            return true;
                        }
                        user.setBadgeTypeId(BadgeKind.IMAGE.getId());
                        user.setBadge(object.get(0).getObjectKey());
                        LocalUserModel.this.update(user, listener);
                        return true;
                    }
                })
                .build()
                .request();
    }

    /**
     * Sends the user to the server; the reply, not the argument, becomes mUser and is saved. A
     * sync of the last used calendar may start, and then setUserAndNotify runs its own save, sync
     * and event post.
     */
    public void update(final LocalUser user, final CommonResponseListener listener) {
        new UserPutRequest.Builder()
                .setUser(user)
                .setResponseListener(new UserResponseListener(listener) {
                    @Override
                    public boolean onSuccess(LocalUser user) {
                        mUser = user;
                        saveUserToPrefs();

                        // Example: a last used id of 42 starts a sync of calendar 42 here,
                        // followed by the sync launched in setUserAndNotify. An id of -10 or -20
                        // skips this call.
                        if (getLastUsedCalendarId() != -10L && getLastUsedCalendarId() != -20L) {
                            calendarSyncService().launchSyncCalendar(getLastUsedCalendarId());
                        }
                        setUserAndNotify(user);
                        return false;
                    }
                })
                .build()
                .request();
    }

    /**
     * Wraps the callback fetch in a Single that emits the refreshed user or the CommonError. A new
     * request starts on each subscription.
     */
    public Single<LocalUser> fetchUpdatedObject() {
        return Single.create(this::emitUpdatedObject);
    }

    /**
     * Emits mUser rather than parsing the JSON, so the value is whatever user the model holds when
     * the wrapped listener's onSuccess runs. The super calls keep the default listener return
     * values.
     */
    private void emitUpdatedObject(SingleEmitter emitter) throws Exception {
        fetchUpdatedObject(new CommonResponseListener() {
            @Override
            public boolean onSuccess(JSONObject object) throws JSONException {
                emitter.onSuccess(mUser);
                return super.onSuccess(object);
            }

            @Override
            public boolean onFail(CommonError error) {
                emitter.onError(error);
                return super.onFail(error);
            }
        });
    }

    /**
     * Fetches the server's copy of the current user and hands it to setUserAndNotify. The caller's
     * listener is passed into the UserResponseListener wrapper.
     */
    public void fetchUpdatedObject(final CommonResponseListener listener) {
        new UserGetRequest.Builder()
                .setResponseListener(new UserResponseListener(listener) {
                    @Override
                    public boolean onSuccess(LocalUser user) {
                        setUserAndNotify(user);
                        return false;
                    }
                })
                .build()
                .request();
    }

    /**
     * Looks the sync service up through the Hilt entry point on each call, so the model holds no
     * service reference.
     */
    private static CalendarSyncService calendarSyncService() {
        return EntryPointAccessors.fromApplication(AppServices.getApplicationContext(), Models.GraphModels.class)
                .calendarSyncService();
    }

    /**
     * Shared tail of update and fetch. It replaces and saves the user, calls
     * ovenEvents().fetchUpdatedObjectsAll() when a birthday is set, and starts the calendar sync.
     * LOCAL_USER_UPDATE is posted last, so listeners read the saved state.
     */
    private void setUserAndNotify(LocalUser user) {
        mUser = user;
        saveUserToPrefs();
        if (mUser.getBirthDay() != null) {
            Models.ovenEvents().fetchUpdatedObjectsAll();
        }
        // This version fetches calendar users with each calendar's data; -20 syncs every calendar.
        calendarSyncService().launchSyncCalendar(-20L);
        postEvent(EBKey.LOCAL_USER_UPDATE);
    }

    /**
     * A user counts as initialized exactly when the request manager holds a refresh token, which
     * clearUserData removes.
     */
    public boolean isInitialized() {
        return RequestManager.getInstance().hasRefreshToken();
    }

    /**
     * ログイン時の各種処理のエントリーポイントです。
     *
     * @return onSuccess: ログインしたユーザー情報のJSONObject / onError: CommonError
     */
    public Single<JSONObject> initializeUserWithLogin(String email, String password) {
        // Clearing runs inside the chain, at subscription, so building the Single changes nothing
        // until it is subscribed. An existing session is dropped before the sign-in request is
        // sent.
        return Completable.fromAction(this::clearUserDataIfInitialized)
                .andThen(signInUserWithLogin(email, password));
    }

    /**
     * Drops the device UUID, session key and refresh token only when a refresh token exists; a
     * first login skips this.
     */
    private void clearUserDataIfInitialized() throws Exception {
        if (isInitialized()) {
            clearUserData();
        }
    }

    /**
     * 新しいDevice UUIDのリクエスト状態を開始します。
     * すでにリクエスト中の場合、INVALID_MULTIPLE_REQUESTが含まれたcommon errorを返します。
     *
     * @return onComplete: 成功 / onError: CommonError
     */
    private Completable beginUUIDRequest() {
        return Completable.create(this::tryBeginUUIDRequest);
    }

    /**
     * The check and the set happen under the class lock, so of two concurrent subscriptions only
     * one gets onComplete. The other gets INVALID_MULTIPLE_REQUEST without touching the flag.
     * onComplete is sent outside the lock.
     */
    private void tryBeginUUIDRequest(CompletableEmitter emitter) throws Exception {
        synchronized (LocalUserModel.class) {
            if (mIsUUIDRequesting) {
                emitter.onError(CommonError.create(ErrorCode.INVALID_MULTIPLE_REQUEST));
                return;
            }
            mIsUUIDRequesting = true;
        }
        emitter.onComplete();
    }

    /**
     * 新しいDevice UUIDのリクエスト状態を終了します。
     * INVALID_MULTIPLE_REQUESTが原因でエラーが発生した場合、状態を変更しません。
     *
     * @param throwable エラー
     */
    private void endUUIDRequest(Throwable throwable) {
        // Example: a sign-in rejected with INVALID_MULTIPLE_REQUEST returns early here, leaving
        // the flag owned by the flow already running. A success (null throwable) or any other
        // error clears it.
        if (throwable instanceof CommonError && ((CommonError)throwable).getErrorCode() == ErrorCode.INVALID_MULTIPLE_REQUEST) {
            return;
        }
        mIsUUIDRequesting = false;
    }

    /**
     * サインアップ時の各種処理のエントリーポイントです。
     *
     * @return onSuccess: 認証のレスポンスJSONObject / onError: CommonError
     */
    public Single<JSONObject> signUpUser() {
        // defer rebuilds the request on each subscription, so a retry reads the device UUID again
        // after shouldRetrySignUp cleared it. doOnEvent sits after the retry, so the flag is
        // released once, when the whole chain ends, including when beginUUIDRequest itself failed.
        return beginUUIDRequest()
                .andThen(Single.defer(() -> new SignUpPostSingleRequest(Models.devices().getUuid(), null).request())
                        .doOnSuccess(this::handleSignUpResponse)
                        .retry(LocalUserModel::shouldRetrySignUp))
                .doOnEvent(this::onSignUpFinished);
    }

    /**
     * A missing user, device, session_key, refresh_token or properties field throws JSONException
     * and turns the Single into an error. Nothing is stored in that case, because
     * saveSessionAndProperties runs only after all parsing.
     */
    private void handleSignUpResponse(JSONObject response) throws Exception {
        JSONObject object = response.getJSONObject("user");
        LocalUser user = new LocalUser(object);

        // parse device
        JSONObject deviceObject = response.getJSONObject("device");
        boolean pushAlert = deviceObject.getBoolean("push_alert");

        String sessionKey = response.getString("session_key");
        String refreshToken = response.getString("refresh_token");

        // parse properties
        JSONArray propertiesArray = response.getJSONArray("properties");
        // Each entry of the properties array becomes one OvenProperty; an empty array gives an
        // empty list.
        List<OvenProperty> properties = new ArrayList<>();
        for (int i = 0; i < propertiesArray.length(); i++) {
            JSONObject propertyObject = propertiesArray.getJSONObject(i);
            properties.add(new OvenProperty(propertyObject));
        }

        saveSessionAndProperties(user, pushAlert, sessionKey, refreshToken, properties);
    }

    /**
     * Retries at most once and only on DUPLICATE_ENTRY. RxJava counts retries from 1, so the first
     * duplicate returns true and a second returns false. The UUID is cleared on every duplicate,
     * including the one that ends the chain.
     */
    private static boolean shouldRetrySignUp(Integer retryCount, Throwable throwable) throws Exception {
        if (throwable instanceof CommonError && ((CommonError)throwable).getErrorCode() == ErrorCode.DUPLICATE_ENTRY) {
            Models.devices().clearUUID();
            if (retryCount == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * On success the throwable is null, so endUUIDRequest clears the flag.
     */
    private void onSignUpFinished(JSONObject object, Throwable throwable) throws Exception {
        endUUIDRequest(throwable);
    }

    /**
     * メールアドレスでのログイン時の各種処理のエントリーポイントです。
     *
     * @return onSuccess: ログインしたユーザー情報JSONObject / onError: CommonError
     */
    public Single<JSONObject> signInUserWithLogin(String emailAddress, String password) {
        // Same shape as signUpUser: claim the flag, send a deferred email request that re-reads
        // the device UUID on retry, then release the flag when the chain ends.
        return beginUUIDRequest()
                .andThen(Single.defer(() -> new AuthEmailSignInPutSingleRequest(emailAddress, Models.devices().getUuid(), password).request())
                        .doOnSuccess(this::handleSignInResponse)
                        .retry(LocalUserModel::shouldRetrySignIn))
                .doOnEvent(this::onSignInFinished);
    }

    /**
     * Unlike sign-up, the auth object goes to the accounts model before the rest is parsed, so a
     * later parse failure does not undo that call.
     */
    private void handleSignInResponse(JSONObject response) throws Exception {
        // parse auth
        JSONObject authObject = response.getJSONObject("auth");
        Models.accounts().update(authObject);

        // parse user
        JSONObject userObject = response.getJSONObject("user");
        LocalUser user = new LocalUser(userObject);

        // parse device
        JSONObject deviceObject = response.getJSONObject("device");
        boolean pushAlert = deviceObject.getBoolean("push_alert");

        String sessionKey = response.getString("session_key");
        String refreshToken = response.getString("refresh_token");

        // parse properties
        JSONArray propertiesArray = response.getJSONArray("properties");
        List<OvenProperty> properties = new ArrayList<>();
        for (int i = 0; i < propertiesArray.length(); i++) {
            JSONObject propertyObject = propertiesArray.getJSONObject(i);
            properties.add(new OvenProperty(propertyObject));
        }

        saveSessionAndProperties(user, pushAlert, sessionKey, refreshToken, properties);
        // Reads mUser, which saveSessionAndProperties has just set to the signed-in user, so this
        // line must stay after that call.
        TrackingRetention.getInstance().setFirstLaunchTime(mUser.getCreatedAt());
    }

    /**
     * Same one-retry rule as shouldRetrySignUp: only the first DUPLICATE_ENTRY is retried, after
     * the UUID is cleared.
     */
    private static boolean shouldRetrySignIn(Integer retryCount, Throwable throwable) throws Exception {
        if (throwable instanceof CommonError && ((CommonError)throwable).getErrorCode() == ErrorCode.DUPLICATE_ENTRY) {
            Models.devices().clearUUID();
            if (retryCount == 1) {
                return true;
            }
        }
        return false;
    }

    private void onSignInFinished(JSONObject object, Throwable throwable) throws Exception {
        endUUIDRequest(throwable);
    }

    /**
     * FacebookアカウントでのUP
     */
    public Single<JSONObject> signUpFacebookUser(AccessToken response) {
        // The Facebook request is built when this method is called, reading the device UUID, push
        // setting, language, country, time zone and app version at that moment. There is no retry,
        // and doOnEvent releases the flag when the Single ends.
        return beginUUIDRequest()
                .andThen(new FacebookSignUpPostRequest.Builder(response.getToken(), response.getUserId())
                        .setDeviceUUID(Models.devices().getUuid())
                        .setPushToken(null)
                        .setPushAlert(AppManager.getInstance().isPushAlertEnabled())
                        .setLanguage(AppServices.getLocaleManager().getLanguage())
                        .setCountryIso(AppServices.getLocaleManager().getCurrentLocale().getCountry())
                        .setTimeZone(DateTimeZone.getDefault().getID())
                        .setClientVersion(AppManager.getInstance().getVersionName())
                        .build()
                        .request())
                .doOnSuccess(this::handleFacebookSignUpResponse)
                .doOnEvent(this::onFacebookSignUpFinished);
    }

    /**
     * The server's user name is replaced by the Facebook account name before saving. After the
     * session is stored, the Facebook name and picture also go to the accounts model.
     */
    private void handleFacebookSignUpResponse(JSONObject response) throws Exception {
        // parse fbauth
        JSONObject authObject = response.getJSONObject("facebook_auth");
        FacebookAccount facebookAccount = new FacebookAccount(authObject);

        // parse user
        JSONObject userObject = response.getJSONObject("user");
        LocalUser user = new LocalUser(userObject);
        user.setName(facebookAccount.getName());

        // parse device
        JSONObject deviceObject = response.getJSONObject("device");
        boolean pushAlert = deviceObject.getBoolean("push_alert");

        String sessionKey = response.getString("session_key");
        String refreshToken = response.getString("refresh_token");

        // parse properties
        JSONArray propertiesArray = response.getJSONArray("properties");
        List<OvenProperty> properties = new ArrayList<>();
        for (int i = 0; i < propertiesArray.length(); i++) {
            JSONObject propertyObject = propertiesArray.getJSONObject(i);
            properties.add(new OvenProperty(propertyObject));
        }

        saveSessionAndProperties(user, pushAlert, sessionKey, refreshToken, properties);

        Models.accounts().setFacebookUserName(facebookAccount.getName());
        Models.accounts().setFacebookPicture(facebookAccount.getPicture());
    }

    private void onFacebookSignUpFinished(JSONObject object, Throwable throwable) throws Exception {
        endUUIDRequest(throwable);
    }

    /**
     * FacebookアカウントでのLogin
     */
    public Single<JSONObject> signInFacebookUser(AccessToken response) {
        // Unlike initializeUserWithLogin, the old session is cleared as soon as this method is
        // called, not at subscription, even if the Single is never subscribed.
        if (isInitialized()) {
            clearUserData();
        }

        return beginUUIDRequest()
                .andThen(new FacebookSignInPostSingleRequest.Builder(response.getToken(), response.getUserId())
                        .setDeviceUUID(Models.devices().getUuid())
                        .setPushToken(null)
                        .setPushAlert(AppManager.getInstance().isPushAlertEnabled())
                        .setLanguage(AppServices.getLocaleManager().getLanguage())
                        .setCountryIso(AppServices.getLocaleManager().getCurrentLocale().getCountry())
                        .setTimeZone(DateTimeZone.getDefault().getID())
                        .setClientVersion(AppManager.getInstance().getVersionName())
                        .build()
                        .request())
                .doOnSuccess(this::handleFacebookSignInResponse)
                .doOnEvent(this::onFacebookSignInFinished);
    }

    /**
     * Same parsing as the Facebook sign-up, but the server's user name is kept. Only the accounts
     * model receives the Facebook name and picture.
     */
    private void handleFacebookSignInResponse(JSONObject response) throws Exception {
        // parse fbauth
        JSONObject authObject = response.getJSONObject("facebook_auth");
        FacebookAccount facebookAccount = new FacebookAccount(authObject);

        // parse user
        JSONObject userObject = response.getJSONObject("user");
        LocalUser user = new LocalUser(userObject);

        // parse device
        JSONObject deviceObject = response.getJSONObject("device");
        boolean pushAlert = deviceObject.getBoolean("push_alert");

        String sessionKey = response.getString("session_key");
        String refreshToken = response.getString("refresh_token");

        // parse properties
        JSONArray propertiesArray = response.getJSONArray("properties");
        List<OvenProperty> properties = new ArrayList<>();
        for (int i = 0; i < propertiesArray.length(); i++) {
            JSONObject propertyObject = propertiesArray.getJSONObject(i);
            properties.add(new OvenProperty(propertyObject));
        }

        saveSessionAndProperties(user, pushAlert, sessionKey, refreshToken, properties);

        Models.accounts().setFacebookUserName(facebookAccount.getName());
        Models.accounts().setFacebookPicture(facebookAccount.getPicture());
    }

    private void onFacebookSignInFinished(JSONObject object, Throwable throwable) throws Exception {
        endUUIDRequest(throwable);
    }

    /**
     * Links a Facebook account to the signed-in user and returns its name, email and picture.
     * Nothing is stored in this model or in preferences.
     */
    public Single<FacebookAccount> connectFacebookUser(AccessToken response) {
        return new FacebookConnectPostRequest(response.getUserId(), response.getToken())
                .request()
                .map(LocalUserModel::parseFacebookAccount);
    }

    /**
     * The name, email and picture are all required; getString throws JSONException for a missing
     * key, which map turns into an error of the Single.
     */
    private static FacebookAccount parseFacebookAccount(JSONObject response) throws Exception {
        // parse fbauth
        JSONObject authObject = response.getJSONObject("facebook_auth");
        String name = authObject.getString("name");
        String email = authObject.getString("email");
        String picture = authObject.getString("picture");
        return new FacebookAccount(name, email, picture);
    }

    /**
     * Emits only completion or an error; the response body is dropped.
     */
    public Completable disconnectFacebookUser() {
        return new FacebookDisConnectDeleteRequest()
                .request()
                .ignoreElement();
    }

    /**
     * Email/PassWordの変更
     */
    public Single<JSONObject> changeEmailPassword(String emailAddress, String password) {
        // Returns the server response untouched; the cached user and preferences are not changed
        // here.
        return new AuthEmailPasswordChangeRequest(emailAddress, password)
                .request();
    }

    /**
     * Shared tail of every sign-up and sign-in. The user is saved before the refresh token and
     * session key are set, so by the time isInitialized turns true a user is already stored. The
     * push flag, device sync and properties follow.
     */
    private void saveSessionAndProperties(LocalUser user, boolean pushAlert, String sessionKey, String refreshToken, List<OvenProperty> properties) {
        mUser = user;
        saveUserToPrefs();
        RequestManager.getInstance().setRefreshToken(refreshToken);
        RequestManager.getInstance().setSessionKey(sessionKey);
        AppManager.getInstance().setPushAlertEnabled(pushAlert);
        Models.devices().syncIfNeed();

        Models.properties().createOrUpdate(properties);
    }

    /**
     * Returns null if the preferences still hold no user id after the reload.
     */
    public LocalUser getUser() {
        // The newer sign-up stores the user through LocalUserStore (the same preferences), after this
        // model was made: read them while no user is known.
        if (mUser == null) loadUserFromPrefs();
        return mUser;
    }

    /**
     * Returns -1 when no calendar has been recorded yet.
     */
    public long getLastUsedCalendarId() {
        return mPrefs.getLong(PreferencesKeySet.lastUsedCalendarId, -1);
    }

    public void setLastUsedCalendarId(long calendarId) {
        // commit blocks until the value is written to disk, unlike the apply calls used elsewhere.
        mPrefs.edit().putLong(PreferencesKeySet.lastUsedCalendarId, calendarId).commit();
    }

    /**
     * Reads mUser directly, without the reload that getUser does, so a user must already be
     * loaded.
     */
    public boolean isLocalUserId(long userId) {
        return mUser.getId() == userId;
    }

    /**
     * Removes only the device UUID and the two tokens. mUser and the stored profile keys remain
     * until the next sign-in overwrites them.
     */
    public void clearUserData() {
        Models.devices().clearUUID();
        RequestManager.getInstance().clearSessionKey();
        RequestManager.getInstance().clearRefreshToken();
    }

    /**
     * Counts whole months since account creation, truncated. An account created on the 5th of one
     * month reports 0 until the 5th of the next.
     */
    public int getRetentionMonth() {
        return Months.monthsBetween(new DateTime(mUser.getCreatedAt()), new DateTime()).getMonths();
    }

    /**
     * Counts whole days, truncated; an account created 10 days and 23 hours ago gives 10.
     */
    public int getRetentionDay() {
        return Days.daysBetween(new DateTime(mUser.getCreatedAt()), new DateTime()).getDays();
    }

    /**
     * The counters below share one pattern: read with a default of 0, add one, and write back with
     * apply. Each call goes through AppServices rather than mPrefs.
     */
    public int getEventEditShowCount() {
        return AppServices.getSharedPreferencesHelper().getInt(PreferencesKeySet.ttEventEditShowCount, 0);
    }

    public void addEventEditShowCount() {
        // Example: after three calls on a fresh install the stored count is 3.
        AppServices.getSharedPreferencesHelper().apply(PreferencesKeySet.ttEventEditShowCount, getEventEditShowCount() + 1);
    }

    public int getEventDetailOpenCount() {
        return AppServices.getSharedPreferencesHelper().getInt(PreferencesKeySet.ttEventDetailOpenCount, 0);
    }

    public void addEventDetailOpenCount() {
        AppServices.getSharedPreferencesHelper().apply(PreferencesKeySet.ttEventDetailOpenCount, getEventDetailOpenCount() + 1);
    }

    public int getCalendarMoreOpenCount() {
        return AppServices.getSharedPreferencesHelper().getInt(PreferencesKeySet.calendarMoreOpenCount, 0);
    }

    public void addCalendarMoreOpenCount() {
        AppServices.getSharedPreferencesHelper().apply(PreferencesKeySet.calendarMoreOpenCount, getCalendarMoreOpenCount() + 1);
    }

    public int getGlobalMenuOpenCount() {
        return AppServices.getSharedPreferencesHelper().getInt(PreferencesKeySet.globalMenuOpenCount, 0);
    }

    public void addGlobalMenuOpenCount() {
        AppServices.getSharedPreferencesHelper().apply(PreferencesKeySet.globalMenuOpenCount, getGlobalMenuOpenCount() + 1);
    }

    public int getDailyOpenCount() {
        return AppServices.getSharedPreferencesHelper().getInt(PreferencesKeySet.dailyOpenCount, 0);
    }

    public void addDailyOpenCount() {
        AppServices.getSharedPreferencesHelper().apply(PreferencesKeySet.dailyOpenCount, getDailyOpenCount() + 1);
    }

    public int getAppLaunchCount() {
        return AppServices.getSharedPreferencesHelper().getInt(PreferencesKeySet.appLaunchCount, 0);
    }

    public void addAppLaunchCount() {
        AppServices.getSharedPreferencesHelper().apply(PreferencesKeySet.appLaunchCount, getAppLaunchCount() + 1);
    }

    public int getMonthlyOpenCount() {
        return AppServices.getSharedPreferencesHelper().getInt(PreferencesKeySet.monthlyOpenCount, 0);
    }

    public void addMonthlyOpenCount() {
        AppServices.getSharedPreferencesHelper().apply(PreferencesKeySet.monthlyOpenCount, getMonthlyOpenCount() + 1);
    }

    /**
     * Checks run in order: Japanese locale, at least one calendar, account younger than the limit,
     * then not only private calendars. Example: an account created 8 days ago is 691,200,000 ms
     * old, above 604,800,000, so it is excluded.
     */
    public boolean isStartGuideTarget() {

        if (!AppServices.getLocaleManager().isLanguageJp()) {
            return false;
        }

        if (Models.ovenCalendars().loadAll().size() == 0) {
            return false;
        }
        // one week in milliseconds
        if (System.currentTimeMillis() - mUser.getCreatedAt() > 604800000L) {
            return false;
        }
        return !Models.ovenCalendars().hasOnlyPrivateCalendar();
    }

    /**
     * Arrays.asList returns a fixed-size list, so callers cannot add permissions to it.
     */
    public List<String> getFacebookPermissions() {
        return Arrays.asList(new String[]{"public_profile"});
    }

    /**
     * Written with apply, so the value is in memory at once and reaches disk later.
     */
    public void setDiagnosisPerformed(boolean isPerformed) {
        mPrefs.apply(PreferencesKeySet.diagnosisPerformed, isPerformed);
    }

    /**
     * True only when all three enums are known and at least one purpose is set; a single UNKNOWN
     * makes it false.
     */
    public boolean hasUserDemographics() {
        return mUser.getGender() != Gender.UNKNOWN &&
                mUser.getRelationship() != MaritalStatus.UNKNOWN &&
                mUser.getChildren() != AttendanceStatus.UNKNOWN &&
                mUser.getPurposeTypes().size() > 0;
    }

    /**
     * -1 is what getLastUsedCalendarId returns when nothing was recorded. Both -1 and -2 make this
     * false.
     */
    public boolean isUserCreated() {
        long calendarId = getLastUsedCalendarId();
        return calendarId != -1L && calendarId != -2L;
    }
}
