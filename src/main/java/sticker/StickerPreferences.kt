/*
 * Stores sticker UI preferences in the "sticker" DataStore through VersionedDataStore at schema
 * version 1: the last chosen sticker category and three tooltip flags. Each flag reads as true
 * until its disable method writes false, and no method here writes true again, so a tooltip stays
 * off once dismissed. Values are read with getValueOrDefault and written with setValue, and the
 * birthday tooltip flag is observed as a Flow.
 */
package sticker

import android.app.Application
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey as booleanKey
import androidx.datastore.preferences.core.stringPreferencesKey as stringKey
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.datastore.VersionedDataStore
import works.jubilee.timetree.data.stickerdatastore.di.stickerPreferencesDataStore
import kotlinx.coroutines.flow.Flow

@Singleton
class StickerPreferences @Inject constructor(application: Application) : VersionedDataStore(
    application,
    "sticker",
    1
) {
    // The "sticker" file's one DataStore, which BirthdayStickerDataStore uses too: a second one on the file throws.
    override val store: DataStore<Preferences> = application.stickerPreferencesDataStore

    override suspend fun migrate(oldVersion: Int, newVersion: Int) {
        // Nothing to migrate.
    }

    companion object {
        /**
         * Keys are built on first use; their string names identify the stored values, so renaming
         * one orphans what was saved.
         */
        private val latestStickerCategoryKey by lazy { createLatestStickerCategoryKey() }
        private val isShowDailyStickerButtonTooltipKey by lazy { createDailyStickerButtonTooltipKey() }
        private val isShowDailyStickerMenuTooltipKey by lazy { createDailyStickerMenuTooltipKey() }
        private val isShowMonthlyBirthdayStickerTooltipKey by lazy { createMonthlyBirthdayStickerTooltipKey() }

        private fun createDailyStickerButtonTooltipKey() = booleanKey("is_show_daily_sticker_button_tooltip")

        private fun createDailyStickerMenuTooltipKey() = booleanKey("is_show_daily_sticker_menu_tooltip")

        private fun createMonthlyBirthdayStickerTooltipKey() =
            booleanKey("is_show_monthly_birthday_sticker_tooltip")

        private fun createLatestStickerCategoryKey() = stringKey("latest_sticker_category")
    }

    /**
     * Null is stored as "", so the getter returns "" both before any write and after clearing with
     * null.
     */
    suspend fun setLatestStickerCategory(latestCategory: String?) {
        setValue(latestStickerCategoryKey, latestCategory.orEmpty())
    }

    suspend fun getLatestStickerCategory(): String {
        return getValueOrDefault(latestStickerCategoryKey, "")
    }

    suspend fun isShowDailyStickerButtonTooltip(): Boolean {
        return getValueOrDefault(isShowDailyStickerButtonTooltipKey, true)
    }

    suspend fun disableShowDailyStickerButtonTooltip() {
        setValue(isShowDailyStickerButtonTooltipKey, false)
    }

    suspend fun isShowDailyStickerMenuTooltip(): Boolean {
        return getValueOrDefault(isShowDailyStickerMenuTooltipKey, true)
    }

    suspend fun disableShowDailyStickerMenuTooltip() {
        setValue(isShowDailyStickerMenuTooltipKey, false)
    }

    /**
     * Unlike the other flags, this one is observed as a Flow rather than read once.
     */
    fun flowIsShowMonthlyBirthdayStickerTooltip(): Flow<Boolean> {
        return observeWithDefault(isShowMonthlyBirthdayStickerTooltipKey, true)
    }

    /**
     * Writes the same key that flowIsShowMonthlyBirthdayStickerTooltip observes, so its collectors
     * see the tooltip turn off.
     */
    suspend fun disableShowMonthlyBirthdayStickerMenuTooltip() {
        setValue(isShowMonthlyBirthdayStickerTooltipKey, false)
    }
}
