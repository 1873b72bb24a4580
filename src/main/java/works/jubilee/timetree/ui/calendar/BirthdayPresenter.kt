/*
 * Shows a birthday greeting dialog once per day when the local user's birthday is today. The
 * presenter pulls its dependencies from the Hilt entry point in takeView and then asks the
 * repository for the user. A matching user opens BirthdayDialogFragment and marks
 * initialDialogStatus as shown. When that dialog is dismissed, it stores today's start-of-day
 * millis in AppManager, and showBirthdayDialog compares against that value to skip a repeat the
 * same day. The user's name travels to the fragment as parcelable Args in its arguments bundle.
 */
package works.jubilee.timetree.ui.calendar

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.wada811.databindingktx.dataBinding
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.hilt.android.EntryPointAccessors
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime
import presenter.BasePresenter
import works.jubilee.timetree.repository.localuser.LocalUserRepository
import works.jubilee.timetree.ColorIds
import app.resources4.StringResources as ErrorStringRes
import works.jubilee.timetree.application.AppManager
import works.jubilee.timetree.databinding.DialogBirthdayBinding
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.ui.mainstreet.InitialDialogStatus
import works.jubilee.timetree.util.getBirthdayUntil

class BirthdayPresenter(
    private val activity: AppCompatActivity,
    private val initialDialogStatus: InitialDialogStatus
) : BasePresenter() {
  lateinit var localUserRepository: LocalUserRepository
  lateinit var appManager: AppManager
  lateinit var firebaseRemoteConfig: FirebaseRemoteConfig
  private val disposables = CompositeDisposable()
  private fun showBirthdayDialog(user: LocalUser) {
    // Both sides are the local midnight of a day, so a dismissal at 15:30 stores today's midnight
    // and any later check that day matches and skips; after midnight the values differ again.
    if (appManager.showBirthdayDateMilliSeconds != DateTime().withTimeAtStartOfDay().toInstant().millis) {
      BirthdayDialogFragment.create(user)
        .show(activity.supportFragmentManager, "BirthdayDialogFragment")
      initialDialogStatus.setShown()
    }
  }

  override fun dropView() {
    super.dropView()
    // clear, not dispose, cancels a pending userMaybe subscription so no dialog opens for a
    // dropped view, while leaving the container usable on the next takeView.
    disposables.clear()
  }

  override fun takeView(view: View, savedInstanceState: Bundle?) {
    super.takeView(view, savedInstanceState)
    val deps = EntryPointAccessors.fromApplication(
      requireContext.applicationContext,
      BirthdayPresenterDependencies::class.java
    )
    // These lateinit fields must be set before the subscription below can call showBirthdayDialog,
    // which reads appManager.
    localUserRepository = deps.localUserRepository()
    appManager = deps.appManager()
    firebaseRemoteConfig = deps.firebaseRemoteConfig()
    // A non-null saved state means the screen is being recreated, and the fragment manager
    // restores an already open dialog, so asking again would stack a second one.
    if (savedInstanceState == null && !initialDialogStatus.isShown) {
      localUserRepository.userMaybe()
        .filter { user -> user.isBirthdayToday }
        .subscribe(this::showBirthdayDialog)
        .addTo(disposables)
    }
  }

  private val LocalUser.isBirthdayToday: Boolean
    get() = birthDay?.getBirthdayUntil() == 0

  interface BirthdayPresenterDependencies {
    fun localUserRepository(): LocalUserRepository

    fun appManager(): AppManager

    fun firebaseRemoteConfig(): FirebaseRemoteConfig
  }

  /**
   * Its arguments are expected to hold Args, so build it through create rather than the bare
   * constructor.
   */
  class BirthdayDialogFragment : DialogFragment() {
    private val binding by dataBinding<DialogBirthdayBinding>()

    // Reads the Args stored in the fragment arguments under ARG_KEY.
    private val args: Args by lazy {
      val bundle = requireNotNull(arguments)
      require(bundle.containsKey(ARG_KEY)) { "Bundle has no key $ARG_KEY" }
      bundle.get(ARG_KEY) as? Args ?: throw IllegalStateException("Wrong type key $ARG_KEY")
    }

    lateinit var appManager: AppManager

    override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      val deps = EntryPointAccessors.fromApplication(
        requireContext().applicationContext,
        BirthdayDialogDependencies::class.java
      )
      // appManager is set here so that it is ready before onDismiss writes to it.
      appManager = deps.appManager()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = Dialog(
      requireContext(),
      theme
    ).apply {
      // A transparent window background lets the inflated layout draw the dialog's whole visible
      // shape.
      window?.setBackgroundDrawableResource(ColorIds.transparent)
    }

    override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
    ): View = DialogBirthdayBinding.inflate(inflater, container, false).root

    override fun onDismiss(dialog: DialogInterface) {
      // This runs on every dismissal, close button or otherwise, and sets the value that
      // showBirthdayDialog checks.
      appManager.showBirthdayDateMilliSeconds =
        DateTime().withTimeAtStartOfDay().toInstant().millis
      super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      binding.message.text = requireContext().run {
        // The blank test uses name but the greeting shows displayName, so a blank name selects the
        // no-name message whatever displayName holds.
        if (args.name.isBlank()) {
          getString(ErrorStringRes.birthday_dialog_message_no_name)
        } else {
          getString(ErrorStringRes.birthday_dialog_message, args.displayName)
        }
      }
      binding.closeButton.setOnClickListener(this::onCloseClick)
    }

    private fun onCloseClick(view: View) {
      dismiss()
    }

    interface BirthdayDialogDependencies {
      fun appManager(): AppManager
    }

    companion object {
      private const val ARG_KEY = "birthday_dialog_fragment::args"

      fun create(localUser: LocalUser) =
        BirthdayDialogFragment().apply {
          // Keeping Args in the arguments bundle lets them survive fragment recreation, where a
          // constructor parameter would be lost.
          arguments = bundleOf(
            ARG_KEY to Args(
              name = localUser.name,
              displayName = localUser.displayName
            )
          )
        }
    }

    @Parcelize
    data class Args(
      val name: String,
      val displayName: String
    ) : Parcelable
  }
}
