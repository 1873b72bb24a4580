/*
 * Keeps a local table of calendar users (friends, friend requests and recommendations) in step
 * with the friends API. Local reads are Singles built on greenDAO queries, scoped to the local
 * user's calendar id and to rows with no DeactivatedAt. fetchFriends pages through the server list
 * using a "since" cursor kept in shared preferences, saving and emitting each chunk. The friend
 * actions call an API and then patch FriendStatus and IsRecommendHidden with raw SQL updates keyed
 * by user id. Each raw update is followed by detachAll, so greenDAO's cached entities are rebuilt
 * from the changed rows.
 */
package works.jubilee.timetree.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.annimon.stream.Stream;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.application.PreferencesKeySet;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.CalendarUserDao;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.ErrorCode;
import works.jubilee.timetree.net.request.FriendInviteAcceptRequest;
import works.jubilee.timetree.net.request.FriendRequestsAcceptRequest;
import works.jubilee.timetree.net.request.FriendRequestsDeclineRequest;
import works.jubilee.timetree.net.request.FriendRequestsDeleteRequest;
import works.jubilee.timetree.net.request.FriendRequestsMarkRequest;
import works.jubilee.timetree.net.request.FriendRequestsPostRequest;
import works.jubilee.timetree.net.request.FriendsActivesGetRequest;
import works.jubilee.timetree.net.request.FriendsDeleteRequest;
import works.jubilee.timetree.net.request.FriendsGetRequest;
import works.jubilee.timetree.net.request.FriendsMarkRequest;
import works.jubilee.timetree.util.ListUtils;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class UserModel {

    /**
     * Every query and save in this class goes through this DAO; the raw updates also reach its
     * underlying SQLiteDatabase.
     */
    private final CalendarUserDao mDao;

    /**
     * Supplies the calendar id that scopes every local query and every entity built from JSON.
     */
    private final LocalUserModel mLocalUserModel;

    /**
     * Package-private, so instances are built inside this package.
     */
    UserModel(CalendarUserDao dao, LocalUserModel localUserModel) {
        mDao = dao;
        mLocalUserModel = localUserModel;
    }

    // ローカルDBでの処理

    public Single<List<CalendarUser>> loadFriendRequests() {
        // Single.create defers the query until subscription, so it runs on whichever scheduler the
        // subscriber uses.
        return Single.create(e -> queryFriendRequests(e));
    }
    private void queryFriendRequests(SingleEmitter<List<CalendarUser>> e) throws Exception{
        // Rows with FriendStatus 3 in the primary calendar, excluding deactivated users, newest
        // CreatedAt first.
        List<CalendarUser> friendRequests = mDao.queryBuilder()
                .where(CalendarUserDao.Properties.FriendStatus.eq(3),
                        CalendarUserDao.Properties.CalendarId.eq(getPrimaryCalendarId()),
                        CalendarUserDao.Properties.DeactivatedAt.isNull()
                )
                .orderDesc(CalendarUserDao.Properties.CreatedAt)
                .build()
                .list();
        e.onSuccess(friendRequests);
    }

    /**
     * Status 1 is the value isFriend treats as a friend; a null name turns off the name filter.
     */
    public Single<List<CalendarUser>> loadFriends() {
        return loadByFriendStatus(null, 1);
    }

    public Single<List<CalendarUser>> loadFriendsByName(String name) {
        return loadByFriendStatus(name, 1);
    }

    /**
     * Passing no statuses returns active users of any status, since the status filter is then
     * skipped.
     */
    public Single<List<CalendarUser>> loadByFriendStatus(String name, int... statuses) {
        return Single.create(e -> queryFriendsByStatus(name, statuses, e));
    }

    private void queryFriendsByStatus(String name, int[] statuses, SingleEmitter<List<CalendarUser>> e) throws Exception {
        QueryBuilder<CalendarUser> builder = mDao.queryBuilder()
                .where(CalendarUserDao.Properties.CalendarId.eq(getPrimaryCalendarId()),
                        CalendarUserDao.Properties.DeactivatedAt.isNull()
                );
        // A null or empty name adds no name condition; a name such as "ab" becomes the pattern
        // "%ab%", matching it anywhere in the name.
        if (!TextUtils.isEmpty(name)) {
            builder.where(CalendarUserDao.Properties.Name.like("%" + name + "%"));
        }

        List<Integer> statusList = ListUtils.toList(statuses);

        // An empty status list would otherwise give an IN () clause, so the condition is left out
        // and all statuses match.
        if (!statusList.isEmpty()) {
            builder.where(CalendarUserDao.Properties.FriendStatus.in(statusList));
        }

        // The result is sorted by name, unlike friend requests, which come newest first.
        builder.orderAsc(CalendarUserDao.Properties.Name);

        e.onSuccess(builder.list());
    }

    // APIを使う処理

    public Observable<List<CalendarUser>> fetchFriends() {
        // The retry predicate re-subscribes at most once, which runs syncFriends again from a
        // reset cursor.
        return Observable.create(this::syncFriends)
                .retry((Integer count, Throwable error) -> shouldRetryFriendSync(count, error));
    }

    /**
     * Recursive chunk fetching emits every page through onNext before onComplete; on a request
     * error, fetchFriendsChunk emits onError and returns instead.
     */
    private void syncFriends(ObservableEmitter<List<CalendarUser>> e) throws Exception {
        fetchFriendsChunk(e, getFriendSync());
        e.onComplete();
    }

    /**
     * Only the first failure (count 1) with INVALID_SINCE is retried. Setting the cursor to 0
     * makes the re-run choose the actives endpoint and deactivate the calendar's rows before
     * saving.
     */
    private boolean shouldRetryFriendSync(Integer count, Throwable error) throws Exception{
        // INVALID_SINCE の場合は since をリセットして、全データを再取得する（1回のみ）。
        if (count == 1
                && error instanceof CommonError
                && ((CommonError) error).getErrorCode() == ErrorCode.INVALID_SINCE) {
            setFriendSync(0);
            return true;
        }
        return false;
    }

    /**
     * Stamps DeactivatedAt on every row of the primary calendar. A later insertOrReplace
     * overwrites that stamp for each user that appears in the server response.
     */
    private void deactivateCalendarUsers() {
        String whereClause = String.format("%s=?", CalendarUserDao.Properties.CalendarId.columnName);
        String[] whereArgs = new String[]{String.valueOf(getPrimaryCalendarId())};
        ContentValues values = new ContentValues();
        values.put(CalendarUserDao.Properties.DeactivatedAt.columnName, System.currentTimeMillis());
        ((SQLiteDatabase) mDao.getDatabase().getRawDatabase()).update("CALENDAR_USER", values, whereClause, whereArgs);
        // The raw update bypasses greenDAO, so cached entities would keep their old DeactivatedAt
        // without this.
        mDao.detachAll();
    }

    /**
     * Stamps DeactivatedAt on every row whose Id is this user id, which may span several
     * calendars.
     */
    private void deactivateUser(long id) {
        String whereClause = String.format("%s=?", CalendarUserDao.Properties.Id.columnName);
        String[] whereArgs = new String[]{String.valueOf(id)};
        ContentValues values = new ContentValues();
        values.put(CalendarUserDao.Properties.DeactivatedAt.columnName, System.currentTimeMillis());
        ((SQLiteDatabase) mDao.getDatabase().getRawDatabase()).update("CALENDAR_USER", values, whereClause, whereArgs);
        mDao.detachAll();
    }

    // おすすめを表示
    public Single<List<CalendarUser>> loadRecommends() {
        // おすすめ（アクセス済み、退会していなく、isRecommendHiddenがいまだfalseである友達）
        // （既に追加ボタンを押した人、削除か拒否をした人はこちらには表示しない）
        return Single.create(e -> queryRecommends(e));
    }
    /**
     * Recommends are rows with CalendarProfile 0, not deactivated, not the local user, not hidden
     * and FriendStatus 0.
     */
    private void queryRecommends(SingleEmitter<List<CalendarUser>> e) throws Exception{
        String and = " AND ";
        // The GROUP BY with HAVING MAX(LastAccessedAt)=LastAccessedAt keeps, for each user id, the
        // row with the latest access. The result is sorted by that time, newest first.
        String query = "SELECT " + getColumnList()
                + " FROM " + "CALENDAR_USER"
                + " WHERE " + CalendarUserDao.Properties.CalendarProfile.columnName + "=0"
                + and + CalendarUserDao.Properties.DeactivatedAt.columnName + " IS NULL"
                + and + CalendarUserDao.Properties.Id.columnName + "!=" + Models.localUsers().getUser().getId()
                + and + CalendarUserDao.Properties.IsRecommendHidden.columnName + "=0"
                + and + CalendarUserDao.Properties.FriendStatus.columnName + "=0"
                + " GROUP BY " + CalendarUserDao.Properties.Id.columnName
                + " HAVING MAX(" + CalendarUserDao.Properties.LastAccessedAt.columnName + ")=" + CalendarUserDao.Properties.LastAccessedAt.columnName
                + " ORDER BY " + CalendarUserDao.Properties.LastAccessedAt.columnName + " DESC";

        List<CalendarUser> recommends = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mDao.getDatabase().rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // readEntity at offset 0 works because the SELECT lists the columns in
                    // getAllColumns order, which is the layout the DAO expects.
                    CalendarUser user = mDao.readEntity(cursor, 0);
                    recommends.add(user);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        e.onSuccess(recommends);
    }

    /**
     * One transaction covers the whole batch. If any saveUser throws, setTransactionSuccessful is
     * skipped and endTransaction rolls every row back.
     */
    private void saveUsers(List<CalendarUser> users) {
        mDao.getDatabase().beginTransaction();
        try {
            for (CalendarUser user : users) {
                saveUser(user);
            }
            mDao.getDatabase().setTransactionSuccessful();
        } finally {
            mDao.getDatabase().endTransaction();
        }
    }

    /**
     * Looks up the stored row by local id, so local-only flags survive the replace. An unseen user
     * is marked new; a known user keeps its stored IsNew and IsRecommendHidden values.
     */
    private void saveUser(CalendarUser user) {
        CalendarUser savedUser = mDao.load(user.getLocalId());

        if (savedUser == null) {
            // 初回の保存
            user.setIsNew(true);
        } else {
            // 既に保存済み
            // 既存のDBの値を保持したい項目
            user.setIsRecommendHidden(savedUser.getIsRecommendHidden());
            user.setIsNew(savedUser.getIsNew());
        }

        mDao.insertOrReplace(user);

        // Runs after the insert and applies the new status to every row with this user id, not
        // just the row just written.
        updateFriendStatus(user.getId(), user.getFriendStatus());

        if (user.getDeactivatedAt() != null) {
            // 退会済みユーザーはおすすめに表示しない。
            updateRecommendHidden(user.getId(), true);
        }
    }

    /**
     * The since argument only chooses the endpoint: 0 uses the actives request for every chunk of
     * this pass. The request itself always sends the stored cursor, which is re-read on each
     * recursive call.
     */
    private void fetchFriendsChunk(ObservableEmitter<List<CalendarUser>> e, long since) throws JSONException {
        long friendSince = getFriendSync();

        JSONObject response;
        try {
            if (since == 0) {
                response = new FriendsActivesGetRequest(friendSince).request().blockingGet();
            } else {
                response = new FriendsGetRequest(friendSince).request().blockingGet();
            }
        } catch (Exception error) {
            Throwable cause = error.getCause();
            // blockingGet wraps checked exceptions in a plain RuntimeException. Unwrapping it lets
            // a cause such as a CommonError reach shouldRetryFriendSync.
            e.onError(error.getClass() == RuntimeException.class && cause != null ? cause : error);
            return;
        }

        JSONArray friendsArray = response.getJSONArray("friends");

        List<CalendarUser> users = new ArrayList<>();

        for (int i = 0; i < friendsArray.length(); ++i) {
            JSONObject user = friendsArray.getJSONObject(i);
            users.add(new CalendarUser(user, getPrimaryCalendarId()));
        }

        // This runs before saveUsers; reversing the order would stamp DeactivatedAt on the users
        // just saved. Once a chunk stores a nonzero since, later chunks of the pass skip this
        // step.
        if (friendSince == 0) {
            // 初回同期時のみ
            deactivateCalendarUsers();
        }

        if (users.size() > 0) {

            // Tracking is logged only when this chunk contains at least one friend and the flag is
            // still unset.
            List<CalendarUser> friends = Stream.of(users)
                    .filter(UserModel::isFriend)
                    .toList();

            if (!getFirstFriendAdded() && friends.size() > 0) {
                new TrackingBuilder(TrackingPage.FRIEND_ADDED).log();
                setFirstFriendAdded(true);
            }

            saveUsers(users);
        }

        // An empty chunk is still emitted as an empty list.
        e.onNext(users);

        // The cursor is stored before recursing, so the next chunk requests from this response's
        // since value.
        setFriendSync(response.getLong("since"));

        // Recursion depth grows by one for each chunk the server marks as followed by more.
        if (response.getBoolean("chunk")) {
            fetchFriendsChunk(e, since);
        }
    }

    private static boolean isFriend(CalendarUser user) {
        return user.getFriendStatus() == 1;
    }

    /**
     * A missing value reads as 0, which makes fetchFriendsChunk do a full sync.
     */
    private long getFriendSync() {
        return AppServices.getSharedPreferencesHelper().getLong(PreferencesKeySet.friendSince, 0);
    }

    private void setFriendSync(long since) {
        AppServices.getSharedPreferencesHelper().apply(PreferencesKeySet.friendSince, since);
    }

    // 友達リクエストを送るAPIを呼んだ後で、成功したらユーザーを返す。
    public Single<CalendarUser> addFriendRequest(long userId) {
        // doOnError patches local state for known error codes but does not swallow the error; the
        // subscriber still receives it.
        return new FriendRequestsPostRequest(userId).request()
                .doOnError(e -> onAddFriendRequestError(userId, e))
                .flatMap(json -> onAddFriendRequestSuccess(userId, json));
    }

    private void onAddFriendRequestError(long userId, Throwable error) throws Exception {
        handleFriendError(error, userId);
    }

    /**
     * The user built from the response is saved, then hidden from recommends by the requested
     * userId.
     */
    private SingleSource onAddFriendRequestSuccess(long userId, JSONObject json) throws Exception {
        final CalendarUser user = new CalendarUser(
                json.getJSONObject("friend"),
                getPrimaryCalendarId()
        );
        saveUser(user);

        // おすすめに表示しないフラグ
        updateRecommendHidden(userId, true);
        return Single.just(user);
    }

    /**
     * On success, the user goes back to status 0 and is hidden from recommends. On error, the same
     * error-code handling as the other friend actions is applied.
     */
    public Completable cancelFriendRequest(long userId) {
        return new FriendRequestsDeleteRequest(userId).request()
                .doOnSuccess(json -> onCancelFriendRequestSuccess(userId, json))
                .doOnError(e -> onCancelFriendRequestError(userId, e)).ignoreElement();
    }

    private void onCancelFriendRequestSuccess(long userId, JSONObject json) throws Exception {
        updateFriendStatus(userId, 0);
        updateRecommendHidden(userId, true);
    }

    private void onCancelFriendRequestError(long userId, Throwable error) throws Exception{
        handleFriendError(error, userId);
    }

    /**
     * On success, the user becomes status 1 and is hidden from recommends. The first acceptance
     * also logs FRIEND_ADDED once.
     */
    public Completable acceptFriendRequest(long userId) {
        return new FriendRequestsAcceptRequest(userId).request()
                .doOnSuccess(json -> onAcceptFriendRequestSuccess(userId, json))
                .doOnError(e -> onAcceptFriendRequestError(userId, e))
                .ignoreElement();
    }

    private void onAcceptFriendRequestSuccess(long userId, JSONObject json) throws Exception{
        if (!getFirstFriendAdded()) {
            new TrackingBuilder(TrackingPage.FRIEND_ADDED).log();
            setFirstFriendAdded(true);
        }

        updateFriendStatus(userId, 1);
        updateRecommendHidden(userId, true);
    }

    private void onAcceptFriendRequestError(long userId, Throwable error) throws Exception{
        handleFriendError(error, userId);
    }

    /**
     * Unlike the id-based actions, errors here get no local handling; they pass straight to the
     * subscriber.
     */
    public Single<CalendarUser> acceptFriendRequestByToken(String token) {
        return new FriendInviteAcceptRequest(token).request().flatMap(this::onAcceptFriendRequestByTokenSuccess);
    }

    private SingleSource onAcceptFriendRequestByTokenSuccess(JSONObject json) throws Exception {
        JSONObject friendObject = json.getJSONObject("friend");

        CalendarUser user = new CalendarUser(friendObject, getPrimaryCalendarId());
        saveUser(user);

        updateRecommendHidden(user.getId(), true);

        if (!getFirstFriendAdded()) {
            new TrackingBuilder(TrackingPage.FRIEND_ADDED).log();
            // Sets the flag through Models.users(), not through this instance.
            Models.users().setFirstFriendAdded(true);
        }

        return Single.just(user);
    }

    public Completable declineFriendRequest(long userId) {
        return new FriendRequestsDeclineRequest(userId).request()
                .doOnSuccess(json -> onDeclineFriendRequestSuccess(userId, json))
                .doOnError(e -> onDeclineFriendRequestError(userId, e))
                .ignoreElement();
    }

    private void onDeclineFriendRequestSuccess(long userId, JSONObject json) throws Exception {
        updateFriendStatus(userId, 0);
        updateRecommendHidden(userId, true);
    }

    private void onDeclineFriendRequestError(long userId, Throwable error) throws Exception{
        handleFriendError(error, userId);
    }

    /**
     * On success, the removed friend goes back to status 0 and stays hidden from recommends.
     */
    public Completable deleteFriend(long userId) {
        return new FriendsDeleteRequest(userId).request()
                .doOnSuccess(json -> onDeleteFriendSuccess(userId, json))
                .doOnError(e -> onDeleteFriendError(userId, e))
                .ignoreElement();
    }

    private void onDeleteFriendSuccess(long userId, JSONObject json) throws Exception{
        updateFriendStatus(userId, 0);
        updateRecommendHidden(userId, true);
    }

    private void onDeleteFriendError(long userId, Throwable error) throws Exception {
        handleFriendError(error, userId);
    }

    /**
     * Only two error codes change local data; any other CommonError, or any other throwable,
     * leaves the table as it was.
     */
    private void handleFriendError(Throwable error, long userId) {
        if (error instanceof CommonError) {
            switch (((CommonError) error).getErrorCode()) {
                // 一応友達状態にする。
                case ALREADY_FRIEND:
                    updateFriendStatus(userId, 1);
                    break;
                case DELETED_USER:
                    // 既に退会しているので、退会ユーザーとしてデータ全体を更新する
                    deactivateUser(userId);
                    break;
            }
        }
    }

    // 友達一覧を見たことにする
    public Completable markFriends() {
        // The stored counter is cleared only after the server accepts the mark; a failed request
        // leaves it unchanged.
        return new FriendsMarkRequest().request()
                .doOnSuccess(json -> onMarkFriendsSuccess(json))
                .ignoreElement();
    }

    private void onMarkFriendsSuccess(JSONObject json) throws Exception{
        setNewFriendsCount(0L);
    }

    /**
     * Returns 0 when nothing has been stored.
     */
    public long getNewFriendsCount() {
        return AppServices.getSharedPreferencesHelper().getLong(PreferencesKeySet.newFriendsCount, 0);
    }

    void setNewFriendsCount(long newFriendsCount) {
        AppServices.getSharedPreferencesHelper().apply(PreferencesKeySet.newFriendsCount, newFriendsCount);
    }


    // 知り合い一覧を見たことにする
    public Completable markFriendRequests() {
        // Mirrors markFriends for the friend-request counter.
        return new FriendRequestsMarkRequest().request()
                .doOnSuccess(json -> onMarkFriendRequestsSuccess(json))
                .ignoreElement();
    }

    private void onMarkFriendRequestsSuccess(JSONObject json) throws Exception{
        setNewFriendRequestsCount(0L);
    }

    public long getNewFriendRequestsCount() {
        return AppServices.getSharedPreferencesHelper().getLong(PreferencesKeySet.newFriendRequestsCount, 0);
    }

    void setNewFriendRequestsCount(long newFriendRequestsCount) {
        AppServices.getSharedPreferencesHelper().apply(PreferencesKeySet.newFriendRequestsCount, newFriendRequestsCount);
    }

    /**
     * Preference key for the flag that limits the FRIEND_ADDED tracking event to one log while the
     * flag stays true.
     */
    private static final String FIRST_FRIEND_ADDED = "first_friend_added";

    public void setFirstFriendAdded(boolean b) {
        AppServices.getSharedPreferencesHelper().apply(FIRST_FRIEND_ADDED, b);
    }

    public boolean getFirstFriendAdded() {
        return AppServices.getSharedPreferencesHelper().getBoolean(FIRST_FRIEND_ADDED, false);
    }

    /**
     * Public, and matches by user id, so every row for that user in any calendar is hidden or
     * shown together. The flag is stored as 1 or 0.
     */
    public void updateRecommendHidden(long userId, boolean isRecommendHidden) {
        String whereClause = String.format("%s=?", CalendarUserDao.Properties.Id.columnName);
        String[] whereArgs = new String[]{String.valueOf(userId)};
        ContentValues values = new ContentValues();
        values.put(CalendarUserDao.Properties.IsRecommendHidden.columnName, isRecommendHidden ? 1 : 0);
        ((SQLiteDatabase) mDao.getDatabase().getRawDatabase()).update("CALENDAR_USER", values, whereClause, whereArgs);
        mDao.detachAll();
    }

    /**
     * Raw update of FriendStatus on all rows with this user id; detachAll afterwards drops cached
     * entities holding the old status.
     */
    private void updateFriendStatus(long userId, int friendStatus) {
        String whereClause = String.format("%s=?", CalendarUserDao.Properties.Id.columnName);
        String[] whereArgs = new String[]{String.valueOf(userId)};

        ContentValues values = new ContentValues();
        values.put(CalendarUserDao.Properties.FriendStatus.columnName, friendStatus);

        ((SQLiteDatabase) mDao.getDatabase().getRawDatabase())
                .update("CALENDAR_USER", values, whereClause, whereArgs);
        mDao.detachAll();
    }

    /**
     * Builds the comma-separated column list from the DAO's columns, so the raw query stays in DAO
     * column order.
     */
    private String getColumnList() {
        StringBuilder columnList = new StringBuilder();
        for (String columnName : mDao.getAllColumns()) {
            columnList.append(columnName);
            columnList.append(",");
        }

        // Strips the trailing comma, which assumes the DAO has at least one column.
        columnList.replace(columnList.length() - 1, columnList.length(), "");

        return columnList.toString();
    }

    /**
     * Read fresh on each call, so every query follows the current local user's calendar.
     */
    private long getPrimaryCalendarId() {
        return mLocalUserModel.getUser().getCalendarId();
    }
}
