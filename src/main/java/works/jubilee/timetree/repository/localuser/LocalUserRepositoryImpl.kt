/*
 * Keeps the signed-in local user in a local store and mirrors it into a MutableStateFlow, so
 * coroutine Flow and RxJava callers can observe it. Remote sign-in, sign-up, sync and update calls
 * write their results back through the same user property. That property is the hub: its getter
 * reads the store and seeds the state flow only while the flow is still null, and its setter
 * writes the store and then pushes the new value. Usage counters kept in the store decide when
 * tooltips, a banner and a notice should show. Callers can guard sign requests with an atomic lock
 * that they acquire and release themselves.
 */
package works.jubilee.timetree.repository.localuser

import account.auth.AuthPreferences
import auth.model.AuthMethod
import com.facebook.AccessToken
import app.config3.AppEnvironment
import app.account.events.AccountEvent
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime
import org.joda.time.Days
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import app.user.LocalUserProvider
import works.jubilee.timetree.constant.throwable.NoSuchElementSinceException
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.core.core.DigestUtils
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.datetime.toLocalDate
import works.jubilee.timetree.core.image.ImageUri
import works.jubilee.timetree.data.repository.device.DeviceParam
import works.jubilee.timetree.domain.localuser.LocalUserDomainModel
import works.jubilee.timetree.model.LocalUser
import user.UserState
import works.jubilee.timetree.util.postMain

/**
 * Singleton, so every injectee shares one state flow and one sign-request flag; separate instances
 * would push user updates into different flows.
 */
@Singleton
class LocalUserRepositoryImpl @Inject constructor(
    localDataSourceProvider: Provider<LocalUserStore>,
    localUserRemoteDataSourceProvider: Provider<LocalUserRepository>,
    accountLocalDataSourceProvider: Provider<AuthPreferences>,
    environmentConfigProvider: Provider<AppEnvironment>,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val currentTimeProvider: DateTimeProvider,
    private val zoneIdProvider: Provider<ZoneId>,
) : LocalUserProvider, UserState {
    /**
     * Cold Flow adapter that maps each LocalUser to a LocalUserDomainModel one to one; it does
     * nothing until collected, and then it collects the upstream with a wrapping collector.
     */
    inner class UserDomainModelFlow(private val upstream: Flow<LocalUser>) : Flow<LocalUserDomainModel> {
        inner class UserDomainModelCollector(
            private val downstream: FlowCollector<LocalUserDomainModel>,
        ) : FlowCollector<LocalUser> {
            /**
             * Builds the same model as getUserDomainModel: createdAt goes through toLong, and a
             * non-null badge becomes an image URI built from the configured attachments URL,
             * otherwise profileImageUri is null.
             */
            override suspend fun emit(value: LocalUser) {
                val model = LocalUserDomainModel(
                    id = value.id,
                    createdAt = value.createdAt.toLong(),
                    profileImageUri = value.badge?.run {
                        ImageUri.fromObjectKey(
                            attachmentsUrl = environmentConfig.attachmentsUrl,
                            objectKey = this,
                        )
                    },
                    profileName = value.name,
                    birthday = value.birthDay,
                )
                // Suspends until the downstream collector has handled the model, so the upstream
                // is not read ahead of the consumer.
                downstream.emit(model)
            }
        }

        override suspend fun collect(collector: FlowCollector<LocalUserDomainModel>) {
            upstream.collect(UserDomainModelCollector(collector))
        }
    }

    override fun getHashedSurveyUserId(): String? =
            user?.run {
                // Null when no user is stored; otherwise the SHA-256 of the fixed prefix joined to
                // the id, so id 42 hashes "survey_user_id42".
                DigestUtils.sha256("survey_user_id$id")
            }

    override fun userId(): Long? {
        val requestedUser = user
        // An id of -1 gives the same null result as having no user at all.
        return requestedUser?.id.takeUnless { it == -1L }
    }

    override fun getBirthday(): LocalDate? {
            val requestedUser = user
            // The stored birthDay is read as epoch milliseconds and turned into a date in the zone
            // supplied at call time, so the same millis can give different dates in different
            // zones.
            return requestedUser?.birthDay?.let { birthday ->
                Instant.ofEpochMilli(birthday.toLong())
                    .toLocalDate(zoneIdProvider.get())
            }
        }

    override fun requireUserDomainModel(): LocalUserDomainModel {
        // Throws IllegalArgumentException when no user is stored.
        return requireNotNull(getUserDomainModel())
    }

    override fun userDomainModelFlow(): Flow<LocalUserDomainModel> {
        // Each call wraps the shared userFlow in a new adapter, which emits nothing until a
        // non-null user exists.
        return UserDomainModelFlow(userFlow)
    }

    override fun addUserStatusGlobalMenuOpenCount() {
        localDataSource.addUserStatusGlobalMenuOpenCount()
    }

    /**
     * Shared by lockSignRequest and unlockSignRequest; compareAndSet lets only one of several
     * concurrent callers get the lock.
     */
    private val isSignRequesting = AtomicBoolean(false)

    private val localDataSource by localDataSourceProvider.lazy()

    private val localUserRemoteDataSource by localUserRemoteDataSourceProvider.lazy()

    private val accountLocalDataSource by accountLocalDataSourceProvider.lazy()

    private val environmentConfig by environmentConfigProvider.lazy()

    /**
     * Null means that no user has been read or set yet, or that resetUser ran; userFlow filters
     * nulls, so observers never receive one.
     */
    private val _userFlow = MutableStateFlow<LocalUser?>(null)

    val userFlow: Flow<LocalUser> by lazy {
        // Reading user seeds the flow from the store before the first collector subscribes.
        user
        // As a StateFlow it hands new collectors the current user at once and skips a value equal
        // to the previous one.
        _userFlow.asStateFlow().filterNotNull()
    }

    // region Synchronize method

    // user

    val isUserCreated: Boolean
        get() = localDataSource.isUserCreated

    /**
     * False for any userId when no user is stored.
     */
    fun isUserIdEqual(userId: Long): Boolean = user?.id == userId

    var user: LocalUser?
        get() = localDataSource.user?.also {
            // compareAndSet(null, it) only seeds an empty flow, so a later read of the store never
            // replaces a value that the setter pushed.
            _userFlow.compareAndSet(null, it)
        }
        set(value) {
            // Null is rejected with IllegalArgumentException, so clearing must go through
            // resetUser; the store is written before the flow so observers that read user back get
            // the stored value.
            localDataSource.setUser(requireNotNull(value))
            _userFlow.value = value
        }

    // The function form that the Kotlin callers use; Java reaches the property's getUser.
    @JvmName("userOrNull")
    fun getUser(): LocalUser? = user

    /**
     * Throws IllegalArgumentException when no user is stored.
     */
    fun requireUser(): LocalUser {
        return requireNotNull(user)
    }

    suspend fun userAsync(): LocalUser? =
        withContext(appCoroutineDispatchers.disk) {
            user
        }

    val userLastUsedCalendarId: Long
        get() = localDataSource.userLastUsedCalendarId

    fun setUserLastUsedCalendarId(calendarId: Long) {
        localDataSource.setUserLastUsedCalendarId(calendarId)
    }

    val userStatusAppLaunchCount: Int
        get() = localDataSource.userStatusAppLaunchCount

    /**
     * The comment tooltip needs 15 event-detail opens and the drag-and-drop tooltip only 10;
     * because the checks use >=, each stays true once its count is reached.
     */
    val isUserStatusShowCommentTooltip: Boolean
        get() = localDataSource.userStatusEventDetailOpenCount >= 15

    val isUserStatusShowDragAndDropTooltip: Boolean
        get() = localDataSource.userStatusEventDetailOpenCount >= 10

    /**
     * The option tooltip needs 10 edit opens, while the change-label tooltip appears after 2.
     */
    val isUserStatusShowOptionTooltip: Boolean
        get() = localDataSource.userStatusOvenEventEditOpenCount >= 10

    val isUserStatusShowChangeLabelTooltip: Boolean
        get() = localDataSource.userStatusOvenEventEditOpenCount >= 2

    val isUserStatusShowAccountRegistBanner: Boolean
        get() = localDataSource.userStatusGlobalMenuOpenCount >= 10

    /**
     * True from the fourteenth whole day after the user was created onward.
     */
    val isUserStatusShowNotice: Boolean
        get() = userStatusRetentionDay >= 14

    fun setUserDiagnosisPerformed(performed: Boolean) {
        localDataSource.setUserDiagnosisPerformed(performed)
    }

    val userStatusRetentionDay: Int
        get() {
            // Reads the store directly, not the user property, so this check never seeds the flow.
            val createdAt = localDataSource.user?.createdAt
            // With no user the result is 0, which keeps isUserStatusShowNotice false.
            if (createdAt == null) return 0
            val createdDateTime = DateTime(createdAt.toLong())
            // daysBetween counts whole days, so a user created 13 days and 23 hours ago gives 13.
            return Days.daysBetween(createdDateTime, DateTime()).days
        }

    fun addUserStatusEventDetailOpenCount() {
        localDataSource.addUserStatusEventDetailOpenCount()
    }

    fun addUserStatusOvenEventEditOpenCount() {
        localDataSource.addUserStatusOvenEventEditOpenCount()
    }

    fun addUserStatusAppLaunchCount() {
        localDataSource.addUserStatusAppLaunchCount()
    }

    /**
     * Same mapping as UserDomainModelCollector, but done once from the current stored user; null
     * when none is stored.
     */
    override fun getUserDomainModel(): LocalUserDomainModel? =
        user?.run {
            LocalUserDomainModel(
                id = id,
                createdAt = createdAt.toLong(),
                profileImageUri = badge?.run {
                    ImageUri.fromObjectKey(
                        attachmentsUrl = environmentConfig.attachmentsUrl,
                        objectKey = this,
                    )
                },
                profileName = name,
                birthday = birthDay,
            )
        }

    fun resetUser() {
        // The store is cleared before the flow is set to null; collectors of userFlow get no
        // emission for this and just wait for the next user.
        localDataSource.resetUser()
        _userFlow.value = null
    }

    // endregion Synchronize method

    // region Observable method

    fun userObservable(): Observable<LocalUser> = userFlow.asObservable()

    /**
     * Waits for the first non-null user; take(1) completes the stream so singleOrError yields that
     * one value.
     */
    fun userSingle(): Single<LocalUser> = userObservable().take(1).singleOrError()

    /**
     * The stored user, or empty when none is stored yet (unlike userSingle, this does not wait).
     */
    fun userMaybe(): Maybe<LocalUser> = Maybe.fromCallable<LocalUser> { user }

    // endregion Observable method

    // region Single method

    /**
     * Executes the sign in process.
     */
    fun signInWithTimeTreeAccount(
        deviceParam: DeviceParam,
        email: String,
        password: String,
    )
        : Single<Account2.TimeTreeAccount> = localUserRemoteDataSource
        .postSignInUserTimeTreeAccount(
            deviceParam = deviceParam,
            email = email,
            password = password,
        ).doOnSuccess {
            // doOnSuccess runs before subscribers get the result, so the user and the email auth
            // are already stored when they do; a null localUser makes the setter throw, and the
            // Single then errors.
            user = it.localUser
            accountLocalDataSource.emailAuth = it.emailAuth
        }

    /**
     * Execute the process at the time of sign up.
     */
    fun signUpWithTimeTreeAccount(
        deviceParam: DeviceParam,
        email: String,
        password: String,
        country: String,
    ): Single<Account2.TimeTreeAccount> = localUserRemoteDataSource
        .postSignUpTimeTreeAccount(
            deviceParam = deviceParam,
            email = email,
            password = password,
            country = country,
        ).doOnSuccess {
            user = it.localUser
            accountLocalDataSource.emailAuth = it.emailAuth
            accountLocalDataSource.apply {
                // アカウントが仮登録されたタイミングで、メールの確認結果をリクエストするためのローカルチェック
                accountStandbyStartAt = currentTimeProvider.get().toEpochMilli()
                // Zero clears any earlier confirmation time, so the pending-verification window
                // starts fresh.
                accountStandbyLastConfirmationAt = 0L
            }
        }

    /**
     * Execute the process at the time of sign in.
     */
    fun signInWithAppleAccount(
        deviceParam: DeviceParam,
        code: String,
        idToken: String,
    ): Single<Account2.AppleAccount> = localUserRemoteDataSource
        .postSignInAppleAccount(
            deviceParam = deviceParam,
            code = code,
            idToken = idToken,
        ).doOnSuccess {
            user = it.localUser
            // Stores the Apple auth next to the user so the sign-in method is kept on the device.
            accountLocalDataSource.appleAuth = it.appleAuth
        }

    /**
     * Execute the process at the time of sign up.
     */
    fun signUpWithAppleAccount(
        deviceParam: DeviceParam,
        code: String,
        idToken: String,
        userName: String?,
        country: String,
    ): Single<Account2.AppleAccount> = localUserRemoteDataSource
        .postSignUpAppleAccount(
            deviceParam = deviceParam,
            code = code,
            idToken = idToken,
            userName = userName,
            country = country,
        ).doOnSuccess {
            user = it.localUser
            accountLocalDataSource.appleAuth = it.appleAuth
        }

    /**
     * Execute the process at the time of sign up.
     */
    fun signUpWithGuestAccount(
        deviceParam: DeviceParam,
        country: String,
    ): Single<Account2.GuestAccount> = localUserRemoteDataSource
        .postSignUp(
            deviceParam = deviceParam,
            country = country,
        ).doOnSuccess {
            // Guest sign-up stores only the user; no auth credentials are written to the account
            // preferences.
            user = it.localUser
        }

    /**
     * Execute the process at the time of sign in.
     */
    fun signInWithFacebookAccount(
        deviceParam: DeviceParam,
        accessToken: AccessToken,
    ): Single<Account2.FacebookAccount> = localUserRemoteDataSource
        .postSignInFacebookAccount(
            deviceParam = deviceParam,
            accessToken = accessToken,
        ).doOnSuccess {
            user = it.localUser
            // Stores the Facebook auth after the user, mirroring the other sign-in paths.
            accountLocalDataSource.facebookAuth = it.facebookAuth
        }

    /**
     * Lock account sign-in and sign-up callbacks to prevent duplicate action.
     */
    fun lockSignRequest(): Boolean = isSignRequesting.compareAndSet(false, true)

    /**
     * Unlock account sign-in and sign-up callbacks.
     */
    fun unlockSignRequest() {
        // Unlocks whether or not a lock is held; a caller that got the lock must call this on both
        // success and failure, or every later lockSignRequest returns false.
        isSignRequesting.set(false)
    }

    /**
     * Synchronize user information with the remote data source.
     */
    fun syncUser(): Single<LocalUser> = localUserRemoteDataSource.getUser()
        .doOnSuccess { result ->
            localDataSource.user?.takeIf { it.id != -1L } ?: throw NoSuchElementSinceException()
            // The check above throws when no user is stored or the stored id is -1, so the Single
            // errors with NoSuchElementSinceException and the remote result is dropped; otherwise
            // the result replaces the stored user and is pushed to the flow.
            user = result
        }

    /**
     * Execute the process at the time of user information update.
     */
    fun postUpdateUser(localUser: LocalUser, imageFilePath: String? = null): Single<LocalUser> = localUserRemoteDataSource
        .putUser(
            localUser = localUser,
            profileImageFilePath = imageFilePath,
        )
        .doOnSuccess {
            // The user is stored and pushed first, so receivers of the event below read the
            // updated value.
            user = it
        }
        .doOnSuccess {
            // Posted only after a successful update; on a remote error neither the store nor the
            // event changes.
            EventBus.getDefault().postMain(AccountEvent.LOCAL_USER_UPDATE)
        }

    // endregion Single method

    // region Completable method

    /**
     * Connect with the Apple account.
     */
    fun connectWithAppleAccount(code: String, idToken: String, userName: String?): Single<AuthMethod.Apple> = localUserRemoteDataSource
        .postConnectAppleAccount(
            code = code,
            idToken = idToken,
            userName = userName
        ).doOnSuccess {
            // Only the Apple auth is updated; the stored user is left as it is.
            accountLocalDataSource.appleAuth = it
        }

    /**
     * Disconnect with the Apple account.
     */
    fun disconnectWithAppleAccount(): Completable = localUserRemoteDataSource
        .deleteDisconnectAppleAccount()
        .doOnComplete {
            // Cleared only once the server completes; on an error the stored Apple auth is kept.
            accountLocalDataSource.appleAuth = null
        }

    /**
     * Disconnect with the Facebook account.
     */
    fun disconnectWithFacebookAccount(): Completable = localUserRemoteDataSource
        .deleteDisconnectFacebookAccount()
        .doOnComplete {
            // Cleared only once the server completes; on an error the stored Facebook auth is
            // kept.
            accountLocalDataSource.facebookAuth = null
        }

    // endregion Completable method
}
