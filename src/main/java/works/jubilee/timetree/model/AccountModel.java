/*
 * Keeps a cache of the user's accounts, one per account type, and persists it in shared
 * preferences as a JSON array of account JSON strings. Server responses go through
 * updateMemoryCache, then updateToDB writes the whole map and posts ACCOUNT_UPDATED. It also
 * tracks three pending flows in preferences: email registration, email change and password reset.
 * Each flow has a start time and a last-check time. emailRegisteringConfirmationIfNeed ends the
 * flows after two hours, or at most every 30 seconds re-fetches all auths. Each fetch runs
 * handleStandByCompletion, which compares the fresh account status with the pending flags and
 * posts a completion event for each flow that has finished.
 */
package works.jubilee.timetree.model;

import android.text.TextUtils;

import com.facebook.AccessToken;
import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.application.PreferencesKeySet;
import app.prefs.SharedPreferencesHelper;
import works.jubilee.timetree.constant.AccountStatus;
import works.jubilee.timetree.constant.AccountType;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.net.request.AuthEmailChangePutSingleRequest;
import works.jubilee.timetree.net.request.AuthEmailPasswordForgotOutsidePutSingleRequest;
import works.jubilee.timetree.net.request.AuthEmailPasswordForgotPutSingleRequest;
import works.jubilee.timetree.net.request.AuthEmailPostSingleRequest;
import works.jubilee.timetree.net.request.AuthEmailTokenSendGetSingleRequest;
import works.jubilee.timetree.net.request.AuthsGetSingleRequest;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

/**
 * 認証系（アカウント情報）のModel
 */
public class AccountModel extends BaseModel<OvenAccount> {

    /**
     * Holds one account per type, so a later account of the same type replaces the earlier one.
     */
    private Map<AccountType, OvenAccount> mAccountMap; // <AuthType, Auth>
    /**
     * 1000 * 60 * 120 = 7,200,000 ms, which is two hours.
     */
    private final long ACCOUNT_REGISTERING_EXPIRE_MILLIS = 1000 * 60 * 120L; // SharedPreferenceに保持されるアカウントステータスの有効期限。
    /**
     * 1000 * 30 = 30,000 ms.
     */
    private final long ACCOUNT_REGISTERING_CONFIRMATION_INTERVAL_MILLIS = 1000 * 30L; // instance確認を行う最低間隔。

    public AccountModel() {
        super();
        // Loading here means mAccountMap is non-null before any other method runs.
        loadAccounts();
    }

    /**
     * OvenAccountのロード.
     * 最後に取得したものがキャッシュされているのみ
     */
    private Map<AccountType, OvenAccount> loadAccounts() {
        Gson gson = new Gson();
        // An empty default means no stored accounts, and leaves the map empty.
        String jsonArryJson = preferences().getString(PreferencesKeySet.accounts, "");
        // A fresh map replaces whatever was cached before, so the stored data fully defines the
        // cache.
        mAccountMap = new HashMap<>();
        if (StringUtils.isNotEmpty(jsonArryJson)) {
            try {
                JSONArray jsonArry = new JSONArray(jsonArryJson);
                for (int i = 0; i < jsonArry.length(); i++) {
                    String json = jsonArry.getString(i);
                    OvenAccount account = gson.fromJson(json, OvenAccount.class);
                    // Entries are keyed by the type parsed from each account, so a duplicate type
                    // in the stored array keeps only the last one.
                    mAccountMap.put(AccountType.get(account.getType()), account);
                }
            } catch (JSONException e) {
                // On malformed JSON the failure is only logged, and the accounts parsed before the
                // bad element stay in the map.
                Logger.e(e);
            }
        }
        return mAccountMap;
    }

    /**
     * Serializes the whole cache, not just changed entries, then notifies subscribers through
     * postEvent on the main thread.
     */
    public void updateToDB() {
        Gson gson = new Gson();
        List<String> jsonList = new ArrayList<>();
        for (OvenAccount account : mAccountMap.values()) {
            jsonList.add(gson.toJson(account));
        }
        // Elements are JSON strings rather than nested objects, matching loadAccounts, which reads
        // each with getString and then parses it with Gson.
        JSONArray jsonArry = new JSONArray(jsonList);
        preferences().apply(PreferencesKeySet.accounts, jsonArry.toString());

        postEvent(EBKey.ACCOUNT_UPDATED);
    }

    /**
     * On success the cache is refreshed from the "auths" object and the pending flows are checked.
     * A failed request reaches the subscriber without touching the cache.
     */
    public Single<JSONObject> fetchAuthObjectsAll() {
        return new AuthsGetSingleRequest().request()
                .doOnSuccess(this::onAuthObjectsFetched);
    }

    /**
     * A missing "auths" key throws here, and because this runs in doOnSuccess, RxJava turns the
     * exception into an error of the returned Single.
     */
    private void onAuthObjectsFetched(JSONObject authsResponseJson) throws Exception {
        updates(authsResponseJson.getJSONObject("auths"));
        handleStandByCompletion();
    }

    /**
     * DB更新やEventPostをしないupdate
     */
    public void updateMemoryCache(JSONObject responseData) throws JSONException {
        // A response lacking any of the three keys is skipped silently, leaving the cache
        // unchanged.
        if (responseData.has("auth_type") && responseData.has("uid") && responseData.has("status")) {
            OvenAccount ovenAccount = new OvenAccount(responseData);
            mAccountMap.put(ovenAccount.getAccountType(), ovenAccount);
        }
    }

    /**
     * 複数アカウントを一気にupdate
     */
    public void updates(JSONObject responseData) throws JSONException {
        // Each value must be an account object. A non-object throws before updateToDB, so accounts
        // already applied stay only in memory.
        Iterator<String> keys = responseData.keys();
        while (keys.hasNext()) {
            updateMemoryCache(responseData.getJSONObject(keys.next()));
        }
        updateToDB();
    }

    /**
     * ひとつのアカウントのレスポンスでupdate
     */
    public void update(JSONObject responseData) throws JSONException {
        updateMemoryCache(responseData);
        updateToDB();
    }

    /**
     * Never returns null. A missing type gets a blank placeholder with only its type set, and the
     * placeholder is not added to the map.
     */
    public OvenAccount getAccount(AccountType accountType) {
        OvenAccount account = mAccountMap.get(accountType);
        if (account == null) {
            account = new OvenAccount();
            account.setType(accountType.getId());
        }
        return account;
    }

    public Map<AccountType, OvenAccount> getAccountMap() {
        // The map itself is returned, so changes made by callers change the cache directly.
        return mAccountMap;
    }

    public OvenAccount getAccountEmail() {
        return getAccount(AccountType.EMAIL);
    }

    public boolean isLogin() {
        // True if any cached account is enabled. An empty map gives false.
        for (OvenAccount ovenAccount : mAccountMap.values()) {
            if (ovenAccount.isEnabled()) {
                return true;
            }
        }
        return false;
    }

    public boolean isNotLogin() {
        return !isLogin();
    }

    public boolean isStandByRegisteringEmail() {
        AccountStatus accountStatus = getAccountEmail().getAccountStatus();
        // Pending registration means the email account is registered but not yet authenticated.
        return accountStatus.isRegisterd() && !accountStatus.isAuthenticated();
    }

    public void standByRegisteringEmail() {
        // Each standby starter records the start time and resets the last check to 0. With 0, the
        // next emailRegisteringConfirmationIfNeed call fetches at once, because 0 + 30,000 is
        // always in the past.
        preferences().apply(PreferencesKeySet.accountRegisteringEmail, true);
        preferences().apply(PreferencesKeySet.accountStandByStartAt, System.currentTimeMillis());
        preferences().apply(PreferencesKeySet.accountStandByLastConfirmationAt, 0L);
    }

    public void standByEmailChanging(String newCandidateEmail) {
        preferences().apply(PreferencesKeySet.accountChangingEmail, newCandidateEmail);
        preferences().apply(PreferencesKeySet.accountStandByStartAt, System.currentTimeMillis());
        preferences().apply(PreferencesKeySet.accountStandByLastConfirmationAt, 0L);
    }

    public void standByForgotPassword() {
        preferences().apply(PreferencesKeySet.accountChangingPassword, true);
        preferences().apply(PreferencesKeySet.accountStandByStartAt, System.currentTimeMillis());
        preferences().apply(PreferencesKeySet.accountStandByLastConfirmationAt, 0L);
    }

    /**
     * Resets all three flags and both timestamps, ending every pending flow at once.
     */
    public void clearAllStandBy() {
        preferences().apply(PreferencesKeySet.accountRegisteringEmail, false);
        preferences().apply(PreferencesKeySet.accountChangingEmail, "");
        preferences().apply(PreferencesKeySet.accountChangingPassword, false);
        preferences().apply(PreferencesKeySet.accountStandByStartAt, 0L);
        preferences().apply(PreferencesKeySet.accountStandByLastConfirmationAt, 0L);
    }

    public void setFacebookUserName(String userName) {
        preferences().apply(PreferencesKeySet.facebookUserName, userName);
    }

    public String getFacebookUserName() {
        return preferences().getString(PreferencesKeySet.facebookUserName, "");
    }

    public void setFacebookPicture(String picture) {
        preferences().apply(PreferencesKeySet.facebookPicture, picture);
    }

    public String getFacebookPicture() {
        return preferences().getString(PreferencesKeySet.facebookPicture, "");
    }

    public boolean isFacebookLogin() {

        // アクセストークンかプロフィール情報のどちらかがあればログイン済み
        return AccessToken.getCurrentAccessToken() != null || !TextUtils.isEmpty(getFacebookUserName());
    }

    public boolean isFacebookNotLogin() {
        return !isFacebookLogin();
    }

    /**
     * True if any of the three flags is set. If a preference read throws, the error is logged and
     * the flags read so far decide the result.
     */
    private boolean hasStandByState() {
        boolean hasState = false;
        try {
            hasState = hasState || preferences().getBoolean(PreferencesKeySet.accountRegisteringEmail, false);
            hasState = hasState || StringUtils.isNotEmpty(preferences().getString(PreferencesKeySet.accountChangingEmail, null));
            hasState = hasState || preferences().getBoolean(PreferencesKeySet.accountChangingPassword, false);
        } catch (Exception e) {
            Logger.e(e);
        }
        return hasState;
    }

    /**
     * Example: a flow started at time T and checked at T + 7,200,001 ms is expired and cleared.
     * Checked at T + 60,000 with its last check at T, it fetches, because T + 30,000 is in the
     * past.
     */
    public void emailRegisteringConfirmationIfNeed() {
        if (hasStandByState()) {
            // Defaulting to the current time means a missing start time never counts as expired.
            Long standByStartAt = preferences().getLong(PreferencesKeySet.accountStandByStartAt, System.currentTimeMillis());
            Long standByLastConfirmationAt = preferences().getLong(PreferencesKeySet.accountStandByLastConfirmationAt, 0L);
            if (standByStartAt + ACCOUNT_REGISTERING_EXPIRE_MILLIS < System.currentTimeMillis()) {
                // 最終確認期限過ぎてしまっている場合
                clearAllStandBy();
            } else if (standByLastConfirmationAt + ACCOUNT_REGISTERING_CONFIRMATION_INTERVAL_MILLIS < System.currentTimeMillis()) {
                // 前回の確認から30秒以上間隔があいている場合
                fetchAuthObjectsAll()
                        .subscribeOn(Schedulers.io())
                        .subscribe(response -> { }, throwable -> { });
                // The time is stored right after subscribing, not when the response arrives, so a
                // failed request also waits a full interval before the next try.
                preferences().apply(PreferencesKeySet.accountStandByLastConfirmationAt, System.currentTimeMillis());
            }
        }
    }

    /**
     * A flow is cleared only when the server status shows it finished: registration when the email
     * account is authenticated, an email change when the status no longer shows a change, a
     * password reset when it no longer shows a forgotten password. Each cleared flow posts its own
     * event.
     */
    private void handleStandByCompletion() {
        if (hasStandByState()) {
            if (preferences().getBoolean(PreferencesKeySet.accountRegisteringEmail, false)) {
                if (getAccountEmail().getAccountStatus().isAuthenticated()) {
                    postEvent(EBKey.ACCOUNT_CREATED);
                    preferences().apply(PreferencesKeySet.accountRegisteringEmail, false);
                    new TrackingBuilder(TrackingPage.ACCOUNT_CONFIRM, TrackingAction.COMPLETE).log();
                }
            }
            if (StringUtils.isNotEmpty(preferences().getString(PreferencesKeySet.accountChangingEmail, null))) {
                if (!getAccountEmail().getAccountStatus().isChangeEmail()) {
                    postEvent(EBKey.ACCOUNT_EMAIL_CHANGED);
                    preferences().apply(PreferencesKeySet.accountChangingEmail, "");
                }
            }
            if (preferences().getBoolean(PreferencesKeySet.accountChangingPassword, false)) {
                if (!getAccountEmail().getAccountStatus().isForgotPassword()) {
                    postEvent(EBKey.ACCOUNT_PASSWORD_CHANGED);
                    preferences().apply(PreferencesKeySet.accountChangingPassword, false);
                }
            }
            // Once no flag remains, clearAllStandBy also resets the start and last-check
            // timestamps.
            if (!hasStandByState()) {
                clearAllStandBy();
            }
        }
    }

    private SharedPreferencesHelper preferences() {
        return AppServices.getSharedPreferencesHelper();
    }

    public Single<JSONObject> changeAccountEmail(String newEmail, String password) {
        // Only a successful request starts the email-change flow. The response body is ignored.
        return new AuthEmailChangePutSingleRequest(newEmail, password).request()
                .doOnSuccess(data -> onEmailChangeRequested(newEmail, data));
    }

    private void onEmailChangeRequested(String newEmail, JSONObject data) throws Exception {
        standByEmailChanging(newEmail);
    }

    public Single<JSONObject> forgotEmailPassword(String email) {
        // The request type is chosen by the login state at call time: logged-in users get a
        // different endpoint from signed-out users.
        if (isLogin()) {
            return new AuthEmailPasswordForgotPutSingleRequest(email).request();
        } else {
            return new AuthEmailPasswordForgotOutsidePutSingleRequest(email).request();
        }
    }

    public Single<JSONObject> getEmailPostRequest(String email, String password) {
        // Returns the request without changing the cache or any pending flag.
        return new AuthEmailPostSingleRequest(email, password).request();
    }


    public Single<JSONObject> getAuthEmailSendRequest() {
        return new AuthEmailTokenSendGetSingleRequest().request();
    }


}
