/*
 * Drives the form for creating a public calendar: the injected view model holds every field, and
 * the layout binds to both the view model and this fragment. Clicks open dialogs or activities
 * tagged with request codes, and onActivityResult routes each result back into view model fields.
 * Picking an image takes two steps: a source dialog, then an ImagePickFragment. The form fields
 * are written to the saved-state bundle and read back in onCreate after injection. The view model
 * reports calendar creation through the Callback methods, which show or dismiss one shared loading
 * dialog, then navigate or report the error.
 */
package works.jubilee.timetree.ui.publiccalendarcreate

import android.app.Activity
import android.content.Intent
import androidx.databinding.DataBindingUtil
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import dagger.android.support.AndroidSupportInjection

import java.io.File

import javax.inject.Inject

import works.jubilee.timetree.R
import works.jubilee.timetree.databinding.FragmentNorroTiaCreateBinding
import works.jubilee.timetree.net.CommonError
import works.jubilee.timetree.net.ErrorCode
import works.jubilee.timetree.ui.common.BaseFragment
import works.jubilee.timetree.ui.common.ColorPickerModalSheetDialogFragment
import works.jubilee.timetree.ui.common.ColorThemeDialogFragment
import works.jubilee.timetree.ui.common.ConfirmDialogFragment
import works.jubilee.timetree.ui.common.ImageSourceSelectDialogFragment
import works.jubilee.timetree.ui.common.LoadingDialogFragment
import works.jubilee.timetree.ui.publiccalendaraliascode.NorroTiaAliasCodeValidationActivity
import works.jubilee.timetree.ui.publiccalendardetail.NorroTiaActivity
import works.jubilee.timetree.util.FragmentUtils
import works.jubilee.timetree.util.ImagePickFragment
import works.jubilee.timetree.util.SystemUtils
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.util.TrackingAction
import works.jubilee.timetree.util.TrackingBuilder
import works.jubilee.timetree.util.TrackingPage

class NorroTiaCreateFragment : BaseFragment(), NorroTiaCreateViewModel.Callback {

    /**
     * Each request code tells onActivityResult which dialog or activity answered; the cover and
     * the icon each have a separate source code and pick code, so one handler pair never touches
     * the other image.
     */
    companion object {
        private const val REQUEST_CODE_COLOR = 1
        private const val REQUEST_CODE_COVER_IMAGE_SOURCE = 2
        private const val REQUEST_CODE_COVER_IMAGE_PICK = 3
        private const val REQUEST_CODE_ICON_IMAGE_SOURCE = 4
        private const val REQUEST_CODE_ICON_IMAGE_PICK = 5
        private const val REQUEST_CODE_ALIAS_CODE_VALIDATION = 6

        /**
         * These keys are shared by onSaveInstanceState and onCreate, so a key renamed in one place
         * must be renamed in the other or that field comes back null after recreation.
         */
        private const val EXTRA_NAME = "name"
        private const val EXTRA_OVERVIEW = "overview"
        private const val EXTRA_COLOR = "color"
        private const val EXTRA_ALIAS_CODE = "alias_code"
        private const val EXTRA_COVER_FILE_PATH = "cover_file_path"
        private const val EXTRA_ICON_FILE_PATH = "icon_file_path"

        private const val EXTRA_EMAIL = "email"
        private const val EXTRA_FACEBOOK = "facebook"
        private const val EXTRA_TWITTER = "twitter"
        private const val EXTRA_INSTAGRAM = "instagram"
        private const val EXTRA_WEBSITE = "website"

        fun newInstance(): NorroTiaCreateFragment {
            return NorroTiaCreateFragment()
        }
    }

    @Inject
    internal lateinit var viewModel: NorroTiaCreateViewModel
    /**
     * One instance is shown when creation starts and dismissed by both the success and the failure
     * callback.
     */
    private val loadingDialogFragment = LoadingDialogFragment.newInstance(false)

    private lateinit var binding: FragmentNorroTiaCreateBinding

    /**
     * Reads the view model on every access, so it always reflects the most recently chosen color.
     */
    val color get() = viewModel.color.get()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the restore below; the lateinit viewModel would throw if read
        // before it is set.
        AndroidSupportInjection.inject(this)
        // Runs only on recreation; on a first launch the bundle is null and the view model keeps
        // its own defaults.
        savedInstanceState?.run {
            viewModel.name.set(getString(EXTRA_NAME))
            viewModel.overview.set(getString(EXTRA_OVERVIEW))
            viewModel.color.set(getInt(EXTRA_COLOR))
            // The title is set from the same saved int as the color, so the two stay consistent
            // after recreation.
            viewModel.setColorTitle(getInt(EXTRA_COLOR))
            viewModel.aliasCode.set(getString(EXTRA_ALIAS_CODE))
            viewModel.selectedCoverFilePath.set(getString(EXTRA_COVER_FILE_PATH))
            viewModel.selectedIconFilePath.set(getString(EXTRA_ICON_FILE_PATH))
            viewModel.email.set(getString(EXTRA_EMAIL))
            viewModel.facebook.set(getString(EXTRA_FACEBOOK))
            viewModel.twitter.set(getString(EXTRA_TWITTER))
            viewModel.instagram.set(getString(EXTRA_INSTAGRAM))
            viewModel.website.set(getString(EXTRA_WEBSITE))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_public_calendar_create, container, false)
        binding.viewModel = viewModel
        // Exposes this fragment to the layout so it can call the click methods below, each of
        // which takes the clicked View.
        binding.fragment = this
        return binding.root
    }

    override fun onDestroy() {
        // The view model is released before the fragment finishes its own teardown.
        viewModel.onDestroy()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_COLOR -> {
                if (resultCode == Activity.RESULT_OK) {
                    // -1 is the fallback when the extra is missing; for example, an OK result
                    // without a color leaves both the color and its title unchanged.
                    val color =
                            data!!.getIntExtra(ColorThemeDialogFragment.EXTRA_SELECTED_COLOR, -1)
                    if (color != -1) {
                        viewModel.setColor(color)
                        viewModel.setColorTitle(color)
                    }
                }
            }
            // Source results are handled whatever the result code; the handlers decide only from
            // the extras.
            REQUEST_CODE_COVER_IMAGE_SOURCE -> handleCoverSourceResult(data!!)
            REQUEST_CODE_COVER_IMAGE_PICK -> handleCoverPickResult(resultCode, data!!)
            REQUEST_CODE_ICON_IMAGE_SOURCE -> handleIconSourceResult(data!!)
            REQUEST_CODE_ICON_IMAGE_PICK -> handleIconPickResult(resultCode, data!!)
            // The validation activity returns the accepted alias code in EXTRA_TEXT; a cancelled
            // result keeps the previous code.
            REQUEST_CODE_ALIAS_CODE_VALIDATION -> if (resultCode == Activity.RESULT_OK) {
                val aliasCode: String = data!!.getStringExtra(Intent.EXTRA_TEXT)
                viewModel.aliasCode.set(aliasCode)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.run {
            putString(EXTRA_NAME, viewModel.name.get())
            putString(EXTRA_OVERVIEW, viewModel.overview.get())
            putString(EXTRA_ALIAS_CODE, viewModel.aliasCode.get())
            putString(EXTRA_COVER_FILE_PATH, viewModel.selectedCoverFilePath.get())
            putString(EXTRA_ICON_FILE_PATH, viewModel.selectedIconFilePath.get())
            putString(EXTRA_EMAIL, viewModel.email.get())
            putString(EXTRA_FACEBOOK, viewModel.facebook.get())
            putString(EXTRA_TWITTER, viewModel.twitter.get())
            putString(EXTRA_INSTAGRAM, viewModel.instagram.get())
            putString(EXTRA_WEBSITE, viewModel.website.get())
            // Color is the only int field; every other field is saved as a string and may be null.
            putInt(EXTRA_COLOR, viewModel.color.get())
        }
    }

    fun onBackButtonClicked(v: View) {
        // Skips the back press while the activity is already finishing.
        if (activity != null && !activity!!.isFinishing) {
            activity!!.onBackPressed()
        }
    }

    fun onCoverImageClicked(v: View) {
        // The delete option is offered only when a cover path is already set; a null or empty path
        // hides it.
        showImageSourceDialog(REQUEST_CODE_COVER_IMAGE_SOURCE, !TextUtils.isEmpty(viewModel.selectedCoverFilePath.get()))
    }

    fun onNorroTiaIconClicked(v: View) {
        showImageSourceDialog(REQUEST_CODE_ICON_IMAGE_SOURCE, !TextUtils.isEmpty(viewModel.selectedIconFilePath.get()))
    }

    fun onAliasCodeSectionClicked(v: View) {
        // A null alias code is sent as an empty string.
        val aliasCode = viewModel.aliasCode.get() ?: ""
        startActivityForResult(
                NorroTiaAliasCodeValidationActivity.newIntent(activity!!, aliasCode, viewModel.color.get()),
                REQUEST_CODE_ALIAS_CODE_VALIDATION
        )
    }

    fun onColorSectionClicked(v: View) {
        val dialogFragment = ColorPickerModalSheetDialogFragment.newInstance(viewModel.color.get())
        // Setting this fragment as the target makes the picker's choice arrive in onActivityResult
        // under REQUEST_CODE_COLOR.
        dialogFragment.setTargetFragment(this, REQUEST_CODE_COLOR)
        val fragmentManager = fragmentManager ?: return
        // The tag check stops a second sheet from opening on repeated taps; the keyboard is hidden
        // first so it does not cover the sheet.
        if (fragmentManager.findFragmentByTag("color_select") == null) {
            SystemUtils.hideKeyboard(context, binding.title.windowToken)
            dialogFragment.show(fragmentManager, "color_select")
        }
    }

    /**
     * The source dialog sends its result back under the given request code, which separates the
     * cover from the icon.
     */
    private fun showImageSourceDialog(requestCode: Int, showDeleteMenu: Boolean) {
        val dialogFragment = ImageSourceSelectDialogFragment.newInstance(showDeleteMenu)
        dialogFragment.setTargetFragment(this, requestCode)
        FragmentUtils.showDialog(fragmentManager, dialogFragment, "source")
    }

    private fun startImagePick(requestCode: Int, source: ImagePickFragment.Source) {
        // The picker is added by tag without a container, so it has no view of its own and reports
        // back through the target request code.
        val fragment = ImagePickFragment.newInstance(true, source, javaClass)
        fragment.setTargetFragment(this, requestCode)
        fragmentManager?.run {
            beginTransaction()?.run {
                add(fragment, "picker")?.commit()
            }
        }
    }

    private fun handleCoverSourceResult(data: Intent) {
        // A chosen source wins over the delete flag; when neither is present, nothing changes.
        val source = data.getSerializableExtra("source") as? ImagePickFragment.Source
        val isDelete = data.getBooleanExtra("delete", false)
        if (source != null) {
            startImagePick(REQUEST_CODE_COVER_IMAGE_PICK, source)
        } else if (isDelete) {
            viewModel.deleteCoverImage()
        }
    }

    private fun handleIconSourceResult(data: Intent) {
        val source = data.getSerializableExtra("source") as? ImagePickFragment.Source
        val isDelete = data.getBooleanExtra("delete", false)
        if (source != null) {
            startImagePick(REQUEST_CODE_ICON_IMAGE_PICK, source)
        } else if (isDelete) {
            viewModel.deleteIconImage()
        }
    }

    private fun handleCoverPickResult(resultCode: Int, data: Intent) {
        if (resultCode == Activity.RESULT_OK) {
            // On success the extra is cast straight to File and only its absolute path is stored
            // in the view model.
            val pickedFile = data.getSerializableExtra("picked_file") as File
            viewModel.selectedCoverFilePath.set(pickedFile.absolutePath)
        } else {
            val error = data.getSerializableExtra("error")
            // Only the not-found and size-limit errors produce a toast; any other error, or none,
            // is silent.
            if (error != null && (error === ImagePickFragment.Error.FILE_NOT_FOUND || error === ImagePickFragment.Error.FILE_SIZE_LIMIT)) {
                ToastUtils.show(R.string.picked_file_error)
            }
        }
    }

    private fun handleIconPickResult(resultCode: Int, data: Intent) {
        if (resultCode == Activity.RESULT_OK) {
            // Same flow as the cover handler, but it fills the icon path.
            val pickedFile = data.getSerializableExtra("picked_file") as File
            viewModel.selectedIconFilePath.set(pickedFile.absolutePath)
        } else {
            val error = data.getSerializableExtra("error")
            if (error != null && (error === ImagePickFragment.Error.FILE_NOT_FOUND || error === ImagePickFragment.Error.FILE_SIZE_LIMIT)) {
                ToastUtils.show(R.string.picked_file_error)
            }
        }
    }

    /**
     * Delegates to the view model, which decides whether any field has changed.
     */
    val isFormEdited get() = viewModel.isFormEdited

    /**
     * The view model calls Started first, then exactly one of Succeeded or Failed, each of which
     * dismisses this dialog.
     */
    override fun onCreateCalendarStarted() {
        FragmentUtils.showDialog(fragmentManager, loadingDialogFragment, "loading")
    }

    override fun onCreateCalendarSucceeded(calendarId: Long) {
        loadingDialogFragment.dismiss()
        ToastUtils.show(getString(R.string.public_calendar_create_done))
        if (activity != null) {
            // Opens the new calendar by its id and finishes this activity, so back does not return
            // to the filled form.
            startActivity(NorroTiaActivity.newIntent(baseActivity, calendarId, TrackingPage.PUBLIC_CALENDAR_CALENDAR_CREATE))
            activity!!.finish()
        }

        // Logged even when the activity is gone; the cover parameter is true only when a cover
        // path is set.
        TrackingBuilder(TrackingPage.PUBLIC_CALENDAR_CALENDAR_CREATE, TrackingAction.OK)
                .addParam("cover", !TextUtils.isEmpty(viewModel.selectedCoverFilePath.get()))
                .log()
    }

    override fun onCreateCalendarFailed(throwable: Throwable) {
        loadingDialogFragment.dismiss()
        // The cast assumes every creation failure is a CommonError; the calendar-limit code gets
        // its own message and all other codes the common one.
        val error = throwable as CommonError
        if (error.errorCode == ErrorCode.MAX_PUBLIC_CALENDAR_MANAGEMENT_EXCEPTION) {
            ToastUtils.show(R.string.error_max_public_calendar_management)
        } else {
            ToastUtils.showCommonError(throwable)
        }
    }

    override fun onShowMessage(message: String) {
        // A single-button confirmation that only shows the message, under the "invalidUrl" tag.
        val fragment = ConfirmDialogFragment.Builder()
                .setMessage(message)
                .setShowNegativeButton(false)
                .build()
        fragment.setTargetFragment(this, Activity.RESULT_OK)
        FragmentUtils.showDialog(fragmentManager, fragment, "invalidUrl")
    }

    /**
     * Returns the given fragment itself as the view model's callback.
     */
    internal fun provideCallback(fragment: NorroTiaCreateFragment): NorroTiaCreateViewModel.Callback {
        return fragment
    }

}
