/*
 * Builds the observable state for a warning screen whose confirm action records that the warning
 * has been completed. The constructor reads the theme's brand color once and tints both the info
 * icon and the confirm-button background with it. The message is built from an HTML string
 * resource. onConfirmClick writes the completion flag to SettingRepository and then hands control
 * to the Callback.
 */
package works.jubilee.timetree.ui.norrotia

import android.content.Context
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import android.text.Spannable
import android.text.SpannableStringBuilder

import javax.inject.Inject

import app.res.ThemeColorResources
import designsystem.obtainThemeColor

import works.jubilee.timetree.R
import works.jubilee.timetree.repository.setting.SettingRepository
import works.jubilee.timetree.util.AndroidCompatUtils

class NorroTiaSearchWarningViewModel @Inject constructor(
        private val context: Context,
        private val settingRepository: SettingRepository,
        private val callback: Callback
) {

    val icon: ObservableField<Drawable>
    val message: ObservableField<Spannable>
    val confirmBackground: ObservableField<Drawable>
    /**
     * This must stay declared above the init block, because Kotlin runs property initializers and
     * init blocks in source order, and init reads color.get().
     */
    val color: ObservableInt = ObservableInt(context.obtainThemeColor(ThemeColorResources.brandColor))

    init {
        this.icon = ObservableField(
                ContextCompat.getDrawable(context, R.drawable.ic_info_gray_48dp)?.apply {
                    setColorFilter(color.get(), PorterDuff.Mode.SRC_ATOP)
                }
        )
        this.message = ObservableField(
                SpannableStringBuilder(
                        AndroidCompatUtils.fromHtml(context.getString(R.string.description_public_calendar_search_warning))
                )
        )
        this.confirmBackground = ObservableField(
            ContextCompat.getDrawable(context, R.drawable.btn_primary)?.apply {
                setColorFilter(color.get(), PorterDuff.Mode.SRC_ATOP)
            }
        )
    }

    fun onConfirmClick() {
        // The flag is stored before onConfirm runs, so whatever the callback does afterwards
        // already finds the warning marked complete.
        settingRepository.setNorroTiaWebSearchWarningComplete(true)
        callback.onConfirm()
    }

    fun onDestroy() {}

    interface Callback {

        fun onConfirm()

    }
}
