/*
 * Keeps the signed-in local user in one in-memory LocalUser, guarded by a ReentrantLock, and
 * mirrors it field by field into shared preferences. Reads go through user, which returns a copy
 * of the cache. When the cache isn't valid, user rebuilds a user from preferences and copies it
 * into the cache. setUser and resetUser overwrite the cache and then rewrite every stored key.
 * Beside the user, the store keeps counters and flags (launch counts, last used calendar,
 * diagnosis) as single preference keys, read and written without the lock.
 */
package works.jubilee.timetree.repository.localuser

import app.prefs.SharedPreferencesHelper
import app.calendar4.AttendanceStatus
import app.calendar4.BadgeKind
import app.calendar4.Gender
import app.calendar4.MaritalStatus
import java.util.HashSet
import java.util.concurrent.locks.ReentrantLock
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlin.concurrent.withLock
import works.jubilee.timetree.application.PreferencesKeySet
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.model.LocalUser

/**
 * Scoped as a singleton, so all injections share one cache and one lock.
 */
@Singleton
class LocalUserStore @Inject constructor(
    sharedPreferencesHelperProvider: Provider<SharedPreferencesHelper>
) {
    /**
     * Guards localUser. user, setUser and resetUser take it, so a reader never sees a cache that
     * copyUser has only half overwritten.
     */
    private val localUserLock = ReentrantLock()
    /**
     * The cache itself is never handed out; callers only get copies. It starts with id -1, the
     * same marker resetUser writes and loadUserFromPreferences treats as no stored user.
     */
    private val localUser = LocalUser().apply { id = -1 }

    private val sharedPreferencesHelper by lazy(sharedPreferencesHelperProvider)

    private val preferences: SharedPreferencesHelper
        get() = sharedPreferencesHelper

    /**
     * Returns null when no id is stored or the stored id is -1, which is what resetUser leaves
     * behind. Otherwise it builds a new LocalUser from the same keys saveUserToPreferences writes.
     */
    private fun loadUserFromPreferences(): LocalUser? {
        return if (preferences.getLong("local_user_id", -1L) == -1L) {
            null
        } else with(LocalUser()) {
            id = preferences.getLong("local_user_id", -1L)
            uuid = preferences.getString("uuid", null)
            typeId = preferences.getInt("local_user_type_id", -1)
            name = preferences.getString("local_user_name", null)
            badgeTypeId = preferences.getInt("local_user_badge_type_id", BadgeKind.ICON.id)
            badge = preferences.getString("local_user_badge", null)
            oneWord = preferences.getString("one_word", null)
            // -1 means nothing was stored, so the field keeps the value LocalUser already gives it
            // instead of becoming -1. For example, a stored 0 gives birthDay 0, and a missing key
            // keeps the default. deactivatedAt below works the same way.
            birthDay = preferences.getLong("pkey_local_user_birth_day", -1)
                .let { if (it == -1L) birthDay else it }
            birthDayFlag = preferences.getBoolean("local_user_birth_day_flag", true)
            deactivatedAt = preferences.getLong("local_user_deactivated_at", -1L)
                .let { if (it == -1L) deactivatedAt else it }
            updatedAt = preferences.getLong("local_user_updated_at", -1L)
            createdAt = preferences.getLong("local_user_created_at", -1L)
            // With no stored sign-up time, the current clock time is used, so this value can
            // differ between loads until saveUserToPreferences persists one.
            signUpAt = preferences.getLong(
                "local_user_sign_up_at",
                System.currentTimeMillis()
            )
            // The enum is looked up from the type string that saveUserToPreferences writes from
            // gender.type. relationship and children make the same round trip.
            gender = Gender[preferences.getString("pkey_gender", null)]
            genderCustomText = preferences.getString("gender_custom_text", null)
            relationship =
                MaritalStatus[preferences.getString("pkey_relationship_status", null)]
            children = AttendanceStatus[preferences.getString("pkey_children", null)]
            setPurposeType(
                preferences.getStringSet(
                    "pkey_purpose_of_use",
                    HashSet()
                )
            )
            // with returns its block's last expression, so this hands the filled LocalUser back as
            // the else branch's value.
            this
        }
    }

    /**
     * Writes every field of the cache, not of the argument passed to setUser, so it must run after
     * copyUser has updated localUser. Both callers hold the lock while it runs. Nullable fields go
     * through applyOrRemoveNull.
     */
    private fun saveUserToPreferences() {
        preferences.apply(
            "local_user_id",
            localUser.id
        )
        preferences.apply(
            "uuid",
            localUser.uuid
        )
        preferences.apply(
            "local_user_type_id",
            localUser.typeId
        )
        preferences.applyOrRemoveNull(
            "local_user_name",
            localUser.name
        )
        preferences.apply(
            "local_user_badge_type_id",
            localUser.badgeTypeId
        )
        preferences.applyOrRemoveNull(
            "local_user_badge",
            localUser.badge
        )
        preferences.applyOrRemoveNull(
            "one_word",
            localUser.oneWord
        )
        preferences.applyOrRemoveNull(
            "pkey_local_user_birth_day",
            localUser.birthDay
        )
        preferences.apply(
            "local_user_birth_day_flag",
            localUser.birthDayFlag
        )
        preferences.applyOrRemoveNull(
            "local_user_deactivated_at",
            localUser.deactivatedAt
        )
        preferences.applyOrRemoveNull(
            "local_user_updated_at",
            localUser.updatedAt
        )
        preferences.applyOrRemoveNull(
            "local_user_created_at",
            localUser.createdAt
        )
        // The sign-up time is written only while no value is stored, so the first recorded time
        // survives later setUser and resetUser calls. resetUser therefore leaves the old sign-up
        // key in place.
        if (preferences.getLong(
                "local_user_sign_up_at",
                -1
            ) == -1L
        ) {
            preferences.applyOrRemoveNull(
                "local_user_sign_up_at",
                localUser.signUpAt
            )
        }
        preferences.apply(
            "pkey_gender",
            localUser.gender.type
        )
        preferences.apply(
            "gender_custom_text",
            localUser.genderCustomText
        )
        preferences.apply(
            "pkey_relationship_status",
            localUser.relationship.type
        )
        preferences.apply(
            "pkey_children",
            localUser.children.type
        )
        preferences.apply(
            "pkey_purpose_of_use",
            localUser.purposeTypeSet
        )
    }

    /**
     * Returns -1 when no calendar has been recorded.
     */
    val userLastUsedCalendarId: Long
        get() = preferences.getLong(
            "last_used_calendar_id", -1L
        )

    fun setUserLastUsedCalendarId(calendarId: Long) {
        preferences.apply(
            "last_used_calendar_id",
            calendarId
        )
    }

    /**
     * It returns a copy. To set it up, use [setUser].
     */
    val user: LocalUser?
        get() {
            // Holding the lock across both branches keeps a concurrent setUser from replacing the
            // cache between the validity check and the copy.
            localUserLock.withLock {
                return if (localUser.isValid) {
                    // Returns a fresh copy, so callers may change it without touching the cache.
                    copyUser(localUser, LocalUser())
                } else {
                    // On a cache miss, the loaded object goes back to the caller and its fields
                    // are copied into the cache. When nothing is stored, the result is null and
                    // the cache stays as it was.
                    loadUserFromPreferences()?.also {
                        copyUser(it, localUser)
                    }
                }
            }
        }

    fun setUser(user: LocalUser) {
        localUserLock.withLock {
            // Copying into the existing cache, rather than keeping the caller's object, means
            // later changes the caller makes to user aren't seen by the store.
            copyUser(user, localUser)
            // The older models (LocalUserModel) read the user's primary calendar, the shared events' one, from here.
            preferences.apply(PreferencesKeySet.localUserPrimaryCalendarId, user.calendarId)
            saveUserToPreferences()
        }
    }

    fun resetUser() {
        localUserLock.withLock {
            // Overwrites the cache with a blank user whose id is -1, then saves it. The stored id
            // becomes -1, so loadUserFromPreferences returns null until the next setUser.
            copyUser(LocalUser().apply { id = -1 }, localUser)
            saveUserToPreferences()
        }
    }

    val isUserCreated: Boolean
        get() {
            // Goes through the user getter, so this may load from preferences and fill the cache.
            val user = user ?: return false

            if (!user.isValid) {
                return false
            }

            // A valid user alone isn't enough: a non-empty refresh token must also be stored. Null
            // or "" gives false.
            val refreshToken = preferences.getString("refresh_token", null)
            return !refreshToken.isNullOrEmpty()
        }

    /**
     * Get calendar app launching count
     */
    val userStatusAppLaunchCount: Int
        get() = preferences.getInt("app_launch_count", 0)

    /**
     * Add calendar app launching count
     */
    fun addUserStatusAppLaunchCount() {
        // Reads the current count, then writes it back plus one; for example, a stored 4 becomes
        // 5. A missing key counts as 0, so the first call stores 1.
        preferences.apply(
            "app_launch_count",
            userStatusAppLaunchCount + 1
        )
    }

    /**
     * Get event detail open count
     */
    val userStatusEventDetailOpenCount: Int
        get() = preferences.getInt("tt_event_detail_open_count", 0)

    /**
     * Add event detail open count
     */
    fun addUserStatusEventDetailOpenCount() {
        preferences.apply(
            "tt_event_detail_open_count",
            userStatusEventDetailOpenCount + 1
        )
    }

    /**
     * Set userDiagnosisPerformed
     *
     * @param performed true if it is performed; false if not performed.
     */
    fun setUserDiagnosisPerformed(performed: Boolean) {
        preferences.apply(
            "pkey_diagnosis_performed",
            performed
        )
    }

    /**
     * Get global menu opening count
     */
    val userStatusGlobalMenuOpenCount: Int
        get() = preferences.getInt(
            "global_menu_open_count", 0
        )

    /**
     * Add global menu opening count
     */
    fun addUserStatusGlobalMenuOpenCount() {
        preferences.apply(
            "global_menu_open_count",
            userStatusGlobalMenuOpenCount + 1
        )
    }

    /**
     * Get the count of event edit oven openings
     */
    val userStatusOvenEventEditOpenCount: Int
        get() = preferences.getInt(
            "tt_event_edit_show_count", 0
        )

    /**
     * Add the count of event edit oven openings
     */
    fun addUserStatusOvenEventEditOpenCount() {
        preferences.apply(
            "tt_event_edit_show_count",
            userStatusOvenEventEditOpenCount + 1
        )
    }

    /**
     * Copies each profile field from src into dstUser and returns dstUser, which lets the user
     * getter return the result directly. calendarId is not copied. The purpose set goes through
     * setPurposeType rather than plain assignment.
     */
    private fun copyUser(src: LocalUser, dstUser: LocalUser): LocalUser {
        dstUser.id = src.id
        dstUser.uuid = src.uuid
        dstUser.typeId = src.typeId
        dstUser.name = src.name
        dstUser.badgeTypeId = src.badgeTypeId
        dstUser.badge = src.badge
        dstUser.oneWord = src.oneWord
        dstUser.birthDay = src.birthDay
        dstUser.birthDayFlag = src.birthDayFlag
        dstUser.deactivatedAt = src.deactivatedAt
        dstUser.updatedAt = src.updatedAt
        dstUser.createdAt = src.createdAt
        dstUser.signUpAt = src.signUpAt
        dstUser.gender = src.gender
        dstUser.genderCustomText = src.genderCustomText
        dstUser.relationship = src.relationship
        dstUser.children = src.children
        dstUser.setPurposeType(src.purposeTypeSet)
        return dstUser
    }
}
