package works.jubilee.timetree.ui.today

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import works.jubilee.timetree.R
import works.jubilee.timetree.application.AppManager
import works.jubilee.timetree.constant.NewsCategory

/**
 * The news list's category settings: the offered categories, checked where the user chose them;
 * saving keeps the checked ones (at least one) as the user's news categories and answers the
 * news list, which loads their news.
 */
class CategorySettingsDialogFragment : DialogFragment() {

    companion object {
        private const val EXTRA_CATEGORY_LIST = "category_list"

        /** The fragment result key that the news list listens to. */
        private const val REQUEST_KEY = "TodayNewsCategorySettingsDialogFragment"

        fun newInstance(categories: List<NewsCategory>) = CategorySettingsDialogFragment().apply {
            arguments = bundleOf(EXTRA_CATEGORY_LIST to ArrayList(categories))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val categories = BundleCompat.getParcelableArrayList(requireArguments(), EXTRA_CATEGORY_LIST, NewsCategory::class.java).orEmpty()
        val selected = AppManager.newsCategories
        val checked = BooleanArray(categories.size) { categories[it].id in selected }
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.today_news_list_title)
            .setMultiChoiceItems(categories.map { it.label }.toTypedArray(), checked) { dialog, which, isChecked ->
                checked[which] = isChecked
                (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = checked.any { it }
            }
            .setPositiveButton(R.string.common_confirm) { _, _ ->
                AppManager.newsCategories = categories.filterIndexed { index, _ -> checked[index] }.map { it.id }
                parentFragmentManager.setFragmentResult(REQUEST_KEY, Bundle())
            }
            .create()
        dialog.setOnShowListener { dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = checked.any { it } }
        return dialog
    }
}
