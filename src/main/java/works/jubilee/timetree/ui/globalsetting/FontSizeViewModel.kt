/*
 * Builds one row model per FontSize entry, in enum order, and marks the entry that equals the
 * monthly event font size the repository holds at construction. A selection saves that row's
 * FontSize through the repository, then tells the callback. Row models are built once in init and
 * never rebuilt, so their selected flags do not change after a save.
 */
package works.jubilee.timetree.ui.globalsetting

import android.annotation.SuppressLint
import android.content.Context
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.domain.usersetting.FontSize

class FontSizeViewModel(
    val context: Context,
    val callback: FontSizeCallback,
    private val userSettingManager: UserSettingRepository,
) {
    val viewModels = ArrayList<FontSizeItemViewModel>()

    fun onDestroy() {
    }

    init {
        val currentFontSize = userSettingManager.getMonthlyEventFontSize()
        // Rows are added in entry order, so each row's index matches its list position and the
        // adapter position used by onFontSizeSelected.
        FontSize.entries.forEachIndexed { index, fontSize ->
            viewModels.add(
                FontSizeItemViewModel(
                    index,
                    fontSize.stringResId,
                    currentFontSize == fontSize,
                    context.resources.getDimensionPixelSize(fontSize.dimen),
                    fontSize
                )
            )
        }
    }

    @SuppressLint("DefaultLocale")
    fun onFontSizeSelected(position: Int) {
        // The position must lie inside viewModels; otherwise ArrayList throws
        // IndexOutOfBoundsException before anything is saved.
        userSettingManager.setMonthlyEventFontSize(viewModels[position].fontSize)
        callback.onFontSizeSelected()
    }

    interface FontSizeCallback {
        fun onFontSizeSelected()
    }

    class FontSizeItemViewModel(
        val position: Int,
        val titleResId: Int,
        val isSelected: Boolean,
        val textSize: Int,
        val fontSize: FontSize
    )
}
