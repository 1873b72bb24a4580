/*
 * Shows a dialog with a birthday message for one user and a close button. `create` stores the
 * user's name and resolved display name as a parcelable `Args` in the fragment arguments, and
 * `args` reads them back lazily when the view is filled in. `onViewCreated` picks one of two
 * localized messages from those values and wires the close button to `dismiss`.
 */
package works.jubilee.timetree.ui.calendar

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import com.wada811.databindingktx.dataBinding
import kotlinx.parcelize.Parcelize
import localization.R
import uidesign.R as DesignR
import works.jubilee.timetree.databinding.DialogBirthdayBinding
import works.jubilee.timetree.db.UserDisplayNames
import works.jubilee.timetree.model.LocalUser

class BirthdayDialogFragment : ThemedDialogFragment() {
  private val binding: DialogBirthdayBinding by dataBinding()
  /**
   * Lazy, so the arguments are read only on first use, after the fragment is attached. A missing
   * bundle, key or value fails immediately instead of showing an empty message.
   */
  private val args: Args by lazy {
    val bundle = requireNotNull(arguments)
    require(bundle.containsKey(ARG_KEY)) { "Bundle has no key $ARG_KEY" }
    val parcelable = requireNotNull(BundleCompat.getParcelable(bundle, ARG_KEY, Args::class.java))
    parcelable as? Args ?: error("Wrong type key $ARG_KEY")
  }

  @Parcelize
  data class Args(
    val name: String,
    val displayName: String
  ) : Parcelable

  companion object {
    private const val ARG_KEY = "birthday_dialog_fragment::args"

    fun create(
      context: Context,
      localUser: LocalUser
    ): BirthdayDialogFragment {
      return BirthdayDialogFragment().apply {
        // The display name is resolved once here with the caller's context and stored as plain
        // text. A recreated dialog shows this stored value without looking the user up again.
        arguments = bundleOf(
          ARG_KEY to Args(
            name = localUser.name,
            displayName = UserDisplayNames.getDisplayName(localUser, context),
          )
        )
      }
    }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return Dialog(requireContext(), theme).apply {
      // Clears the default window background so only the inflated layout is visible.
      window?.setBackgroundDrawableResource(DesignR.color.transparent)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return DialogBirthdayBinding.inflate(inflater, container, false).root
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    binding.message.text = with(requireContext()) {
      // Only `name` decides which message is used. A blank name such as "" or "  " gives the
      // no-name message even if `displayName` has text. Otherwise `displayName` fills the
      // formatted message.
      if (args.name.isBlank()) {
        getString(R.string.birthday_dialog_message_no_name)
      } else {
        getString(R.string.birthday_dialog_message, args.displayName)
      }
    }
    binding.closeButton.setOnClickListener(::onCloseClick)
  }

  private fun onCloseClick(v: View) {
    dismiss()
  }
}
