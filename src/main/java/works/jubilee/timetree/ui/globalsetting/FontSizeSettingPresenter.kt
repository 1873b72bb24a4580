/*
 * Builds one selectable row per FontSize entry and marks the one that matches the stored monthly
 * event font size. It then writes the user's choice back to the repository. Rows are built once in
 * init, so the indexes of viewModels follow FontSize entry order. The position passed to
 * onFontSizeSelected must come from those rows. After saving, the callback is notified.
 */
package works.jubilee.timetree.ui.globalsetting

import android.annotation.SuppressLint
import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.domain.usersetting.FontSize

class FontSizeSettingPresenter constructor(
    val context: Context,
    val callback: FontSizeCallback,
    private val userSettingManager: UserSettingRepository
) {
    val viewModels = arrayListOf<FontSizeItem>()

    init {
        val currentSetting = userSettingManager.getMonthlyEventFontSize()

        // Each row's text size comes from its entry's dimension resource in pixels, so every row
        // previews its own size.
        FontSize.entries.forEachIndexed { index, item ->
            val viewModel = FontSizeItem(
                position = index,
                titleResId = item.stringResId,
                isSelected = currentSetting == item,
                textSize = context.resources.getDimensionPixelSize(item.dimen),
                fontSize = item,
            )
            viewModels.add(viewModel)
        }
    }

    fun onDestroy() {
    }

    @SuppressLint("DefaultLocale")
    fun onFontSizeSelected(position: Int) {
        // An index outside viewModels throws before anything is saved or the callback runs.
        userSettingManager.setMonthlyEventFontSize(viewModels[position].fontSize)
        callback.onFontSizeSelected()
    }

    class FontSizeItem(
        val position: Int,
        titleResId: Int,
        isSelected: Boolean,
        textSize: Int,
        val fontSize: FontSize
    ) {
        val title = ObservableInt(titleResId)
        val isSelected = ObservableBoolean(isSelected)
        val textSize = ObservableInt(textSize)
    }

    interface FontSizeCallback {
        fun onFontSizeSelected()
    }
}
