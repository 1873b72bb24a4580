/*
 * Shows a dialog with rounded top corners that lists actions for one chat message and runs the
 * action the user picks. The actions are sharing the text or image to another app, copying the
 * comment to the clipboard, or saving the image. The message comes in as Mavericks arguments built
 * by newInstance. Each action reads the message back from the view model's state in a coroutine
 * tied to the view lifecycle. Image actions first pass a storage permission check and then call
 * the view model's saveImage, and most paths end by dismissing the dialog.
 */
package works.jubilee.timetree.chat.ui

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import app.resources5.Styles
import app.resources4.StringResources
import works.jubilee.timetree.component.showPermissionDialog
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme
import works.jubilee.timetree.core.permissions.PermissionGroup
import works.jubilee.timetree.core.permissions.PermissionRequestResult
import works.jubilee.timetree.domain.chat.model.ChatDomainModel

internal class ChatActionDialogFragment : ChatActionDialogFragmentBase(), MavericksView {
    private val viewModel: ChatActionViewModel by fragmentViewModel()

    /**
     * State changes trigger no work here; the composition below is handed the view model itself.
     */
    override fun invalidate() = Unit

    companion object {
        fun newInstance(
            chatMessage: ChatDomainModel,
        ): ChatActionDialogFragment {
            val fragment = ChatActionDialogFragment()
            // Storing the message as Mavericks args lets fragmentViewModel build the view model's
            // initial state from it, including after the fragment is re-created.
            fragment.arguments = ChatActionViewModel.Args(
                chatMessage = chatMessage
            ).asMavericksArgs()
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // The composition is disposed with the fragment's view lifecycle, the same lifecycle whose
        // scope runs the action coroutines.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            LegacyAppTheme(themeRes = Styles.ThemeOverlay_Legacy_Dialog_Default) {
                Surface(shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)) {
                    Screen(
                        viewModel = viewModel,
                        onShareMessageToAppClick = {
                            shareComment()
                        },
                        onCopyMessageClick = {
                            copyComment()
                        },
                        onSaveImageClick = {
                            saveImage()
                        }
                    )
                }
            }
        }
    }

    private fun shareComment() {
        viewLifecycleOwner.lifecycleScope.launch {
            // awaitState suspends until the view model's current state is available, so the action
            // uses the message it holds now.
            val chatMessage = viewModel.awaitState().chatMessage
            when (chatMessage) {
                is ChatDomainModel.CommentType -> {
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.putExtra(Intent.EXTRA_TEXT, chatMessage.comment)
                    intent.type = "text/plain"
                    // A null chooser title leaves the system picker with its default heading.
                    startActivity(Intent.createChooser(intent, null))
                    dismiss()
                }
                is ChatDomainModel.ImageType -> {
                    // Sharing an image first saves it and sends the saved result as EXTRA_STREAM;
                    // if saving fails, getOrNull yields null, nothing is shared, and the dialog
                    // still closes.
                    if (!requestNotificationPermission()) {
                        dismiss()
                        return@launch
                    }
                    viewModel.saveImage().getOrNull()?.let {
                        val intent = Intent()
                        intent.action = Intent.ACTION_SEND
                        intent.putExtra(Intent.EXTRA_STREAM, it)
                        intent.type = "image/*"
                        startActivity(Intent.createChooser(intent, null))
                    }
                    dismiss()
                }
                else -> {
                    // Other message types have nothing to share, so the dialog just closes.
                    dismiss()
                }
            }
        }
    }

    private fun copyComment() {
        viewLifecycleOwner.lifecycleScope.launch {
            val chatMessage = viewModel.awaitState().chatMessage
            // Copying requires a comment message; the cast takes its text.
            val text = (chatMessage as ChatDomainModel.CommentType).comment
            val item = ClipData.Item(text)
            val mimeTypes = arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN)

            // The clip's label and plain-text MIME type describe the copied data to apps that
            // paste it.
            val data = ClipData(ClipDescription("text_data", mimeTypes), item)

            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(data)
            Toast.makeText(requireContext(), StringResources.event_activity_comment_copied, Toast.LENGTH_SHORT).show()
            dismiss()
        }
    }

    private fun saveImage() {
        viewLifecycleOwner.lifecycleScope.launch {
            // When permission is refused, the coroutine returns without dismissing, so the dialog
            // stays open behind the permission dialog.
            if (!requestNotificationPermission()) {
                return@launch
            }
            val result = viewModel.saveImage()
            // A successful save shows the save-complete toast, and a failure shows the image error
            // string.
            if (result.isSuccess) {
                Toast.makeText(
                    requireContext(),
                    StringResources.image_preview_save_complete,
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                Toast.makeText(
                    requireContext(),
                    StringResources.public_event_image_select_error,
                    Toast.LENGTH_SHORT
                ).show()
            }
            dismiss()
        }
    }

    /**
     * Requests the storage read permission group only on versions below Android 13 (TIRAMISU);
     * from 13 on it returns true without asking.
     */
    private suspend fun requestNotificationPermission(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true
        }

        // await suspends on the Rx permission request until the user answers.
        val result = PermissionGroup.ReadStorageGroup.request(this@ChatActionDialogFragment).await()
        if (result is PermissionRequestResult.Rejected) {
            // A rejection shows a permission dialog built from the result and returns false, so
            // callers stop before saving.
            showPermissionDialog(result)
            return false
        }
        return true
    }
}
