/*
 * Shows a loading dialog on the dialog_base_transparent layout, with the inflated binding placed
 * in the base class's contents and that container's background removed.
 */
package works.jubilee.timetree.ui.common

import android.content.Context
import android.text.TextUtils
import android.view.View
import app.resources.R
import works.jubilee.timetree.databinding.DialogLoadingBinding

class LoadingDialog(context: Context?) : BaseDialog(context) {

    private val binding: DialogLoadingBinding = DialogLoadingBinding.inflate(layoutInflater, contents, true)

    override fun getLayoutResId(): Int = R.layout.dialog_base_transparent

    init {
        contents.setBackground(null)
    }

    fun setMessageText(text: String?) {
        binding.loadingMessage.setText(text)
        // Null or empty text hides the message view, so the dialog shows no blank line of text.
        binding.loadingMessage.setVisibility(if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE)
    }
}
