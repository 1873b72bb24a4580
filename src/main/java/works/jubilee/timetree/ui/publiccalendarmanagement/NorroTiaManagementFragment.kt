package works.jubilee.timetree.ui.publiccalendarmanagement

import android.app.Activity
import android.content.Intent
import androidx.databinding.DataBindingUtil
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.android.support.AndroidSupportInjection
import java.io.File
import javax.inject.Inject
import javax.inject.Named
import works.jubilee.timetree.R
import works.jubilee.timetree.databinding.FragmentNorroTiaManagementBinding
import works.jubilee.timetree.net.CommonError
import works.jubilee.timetree.net.ErrorCode
import works.jubilee.timetree.ui.common.AlertDialogFragment
import works.jubilee.timetree.ui.common.BaseFragment
import works.jubilee.timetree.ui.common.ColorPickerModalSheetDialogFragment
import works.jubilee.timetree.ui.common.ColorThemeDialogFragment
import works.jubilee.timetree.ui.common.ConfirmDialogFragment
import works.jubilee.timetree.ui.common.ImageSourceSelectDialogFragment
import works.jubilee.timetree.ui.common.LoadingDialogFragment
import works.jubilee.timetree.ui.publiccalendarmanagerlist.NorroTiaManagerListActivity
import works.jubilee.timetree.util.FragmentUtils
import works.jubilee.timetree.util.ImagePickFragment
import works.jubilee.timetree.util.SystemUtils
import works.jubilee.timetree.util.ToastUtils

/**
 * Edits one record whose id comes from the fragment arguments. Form values live in the injected
 * view model's observable fields, which the layout binds to. Dialogs and pickers report back
 * through onActivityResult, keyed by the request codes below. The view model then reports load,
 * edit and delete progress through the Callback methods at the bottom, which show and dismiss one
 * shared loading dialog.
 */
class NorroTiaManagementFragment : BaseFragment(), NorroTiaManagementViewModel.Callback {

    companion object {

        /**
         * Each private code is set as a target request code and routed by the when in
         * onActivityResult. REQUEST_CODE_DELETED is not a request code here: onDeleteSucceeded
         * passes it to setResult as the activity result.
         */
        private const val REQUEST_CODE_COLOR = 0
        private const val REQUEST_CODE_COVER_IMAGE_SOURCE = 1
        private const val REQUEST_CODE_COVER_IMAGE_PICK = 2
        private const val REQUEST_CODE_ICON_IMAGE_SOURCE = 3
        private const val REQUEST_CODE_ICON_IMAGE_PICK = 4
        const val REQUEST_CODE_DELETED = 5
        const val REQUEST_CODE_CONFIRM_DELETE = 6
        const val REQUEST_CODE_MANAGERS = 7

        /**
         * Bundle keys for onSaveInstanceState and onCreate, which must use the same key for each
         * field. EXTRA_PUBLIC_CALENDAR_ID is also the arguments key that newInstance writes and
         * provideCalendarId reads.
         */
        private const val EXTRA_NAME = "name"
        private const val EXTRA_OVERVIEW = "overview"
        private const val EXTRA_COVER_URL = "cover_url"
        private const val EXTRA_ICON_URL = "icon_url"
        private const val EXTRA_ALIAS_CODE = "alias_code"
        private const val EXTRA_EMAIL = "email"
        private const val EXTRA_FACEBOOK = "facebook"
        private const val EXTRA_TWITTER = "twitter"
        private const val EXTRA_INSTAGRAM = "instagram"
        private const val EXTRA_WEBSITE = "website"
        private const val EXTRA_COLOR = "color"
        private const val EXTRA_EDITED = "edited"
        private const val EXTRA_PUBLIC_CALENDAR_ID = "public_calendar_id"

        @JvmStatic
        fun newInstance(norroTiaId: Long): NorroTiaManagementFragment {
            val f = NorroTiaManagementFragment()
            val bundle = Bundle()
            bundle.putLong(EXTRA_PUBLIC_CALENDAR_ID, norroTiaId)
            f.arguments = bundle
            return f
        }
    }

    /**
     * Assigned only in onCreateView. onColorSectionClicked reads binding.title, so it must not run
     * before the view exists.
     */
    private lateinit var binding: FragmentNorroTiaManagementBinding
    @Inject
    internal lateinit var viewModel: NorroTiaManagementViewModel
    /**
     * One instance serves the load, edit and delete flows. Each *Started callback shows it under
     * the tag "loading", and each matching succeeded or failed callback dismisses it.
     */
    private val loadingDialogFragment = LoadingDialogFragment.newInstance(false)

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the restore block, because that block writes straight into the injected
        // view model.
        AndroidSupportInjection.inject(this)
        // Runs only on recreation and reads back every key written in onSaveInstanceState. The
        // color is applied twice, once to the field and once through setColorTitle, so the stored
        // value and its label match. A missing color key reads as 0.
        if (savedInstanceState != null) {
            viewModel.name.set(savedInstanceState.getString(EXTRA_NAME))
            viewModel.overview.set(savedInstanceState.getString(EXTRA_OVERVIEW))
            viewModel.color.set(savedInstanceState.getInt(EXTRA_COLOR))
            viewModel.setColorTitle(savedInstanceState.getInt(EXTRA_COLOR))
            viewModel.aliasCode.set(savedInstanceState.getString(EXTRA_ALIAS_CODE))
            viewModel.coverImageUrl.set(savedInstanceState.getString(EXTRA_COVER_URL))
            viewModel.iconImageUrl.set(savedInstanceState.getString(EXTRA_ICON_URL))
            viewModel.contactEmail.set(savedInstanceState.getString(EXTRA_EMAIL))
            viewModel.facebook.set(savedInstanceState.getString(EXTRA_FACEBOOK))
            viewModel.twitter.set(savedInstanceState.getString(EXTRA_TWITTER))
            viewModel.instagram.set(savedInstanceState.getString(EXTRA_INSTAGRAM))
            viewModel.web.set(savedInstanceState.getString(EXTRA_WEBSITE))
            viewModel.edited.set(savedInstanceState.getBoolean(EXTRA_EDITED))
        }
    }

    @Override
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Giving the binding both the view model and this fragment lets the layout call the public
        // on...Clicked(view) handlers and read the observable fields directly.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_public_calendar_management, container, false)
        binding.viewModel = viewModel
        binding.fragment = this
        return binding.root
    }

    @Override
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result with no Intent is dropped before any branch runs. So a color pick, a delete
        // confirmation or a managers result that returns null data has no effect.
        data ?: return
        when (requestCode) {
            REQUEST_CODE_COVER_IMAGE_SOURCE -> {
                onCoverImageSourceResult(data)
            }
            REQUEST_CODE_COVER_IMAGE_PICK -> {
                onCoverImagePicked(resultCode, data)
            }
            REQUEST_CODE_ICON_IMAGE_SOURCE -> {
                onIconImageSourceResult(data)
            }
            REQUEST_CODE_ICON_IMAGE_PICK -> {
                onIconImagePicked(resultCode, data)
            }
            REQUEST_CODE_COLOR -> {
                if (resultCode == Activity.RESULT_OK) {
                    // -1 is the default for a missing extra, and the branch below skips it. So an
                    // OK result without a color leaves the current color unchanged.
                    val color = data.getIntExtra(ColorThemeDialogFragment.EXTRA_SELECTED_COLOR, -1)
                    if (color != -1) {
                        viewModel.setColor(color)
                        viewModel.setColorTitle(color)
                    }
                }
            }
            REQUEST_CODE_CONFIRM_DELETE -> {
                // Only an explicit positive click deletes. Any other dismissal leaves the record
                // untouched.
                if (data.getBooleanExtra("positive_button_clicked", false)) {
                    viewModel.delete()
                }
            }
            REQUEST_CODE_MANAGERS -> {
                // The managers JSON is stored as received. A null or empty string keeps the
                // members value that was there before.
                val managersJson = data.getStringExtra("managers")
                if (!TextUtils.isEmpty(managersJson)) {
                    viewModel.members.set(managersJson)
                }
            }
        }
    }

    @Override
    override fun onDestroy() {
        super.onDestroy()
        // Called after super so the view model can release what it holds when the fragment goes
        // away.
        viewModel.onDestroy()
    }

    @Override
    override fun onSaveInstanceState(outState: Bundle) {
        // Mirrors the restore in onCreate field for field. The edited flag is saved as well, so
        // isFormEdited still answers correctly after a configuration change.
        super.onSaveInstanceState(outState)
        outState.putString(EXTRA_NAME, viewModel.name.get())
        outState.putString(EXTRA_OVERVIEW, viewModel.overview.get())
        outState.putString(EXTRA_ALIAS_CODE, viewModel.aliasCode.get())
        outState.putString(EXTRA_COVER_URL, viewModel.coverImageUrl.get())
        outState.putString(EXTRA_ICON_URL, viewModel.iconImageUrl.get())
        outState.putString(EXTRA_EMAIL, viewModel.contactEmail.get())
        outState.putString(EXTRA_FACEBOOK, viewModel.facebook.get())
        outState.putString(EXTRA_TWITTER, viewModel.twitter.get())
        outState.putString(EXTRA_INSTAGRAM, viewModel.instagram.get())
        outState.putString(EXTRA_WEBSITE, viewModel.web.get())
        outState.putInt(EXTRA_COLOR, viewModel.color.get())
        outState.putBoolean(EXTRA_EDITED, viewModel.edited.get())
    }

    /**
     * Hands this same fragment back, typed as the view model's Callback, so the view model's
     * progress calls land on the overrides below.
     */
    internal fun provideCallback(fragment: NorroTiaManagementFragment)
            : NorroTiaManagementViewModel.Callback = fragment

    @Named("norroTiaId")
    internal fun provideCalendarId(fragment: NorroTiaManagementFragment): Long {
        return fragment.arguments?.getLong(EXTRA_PUBLIC_CALENDAR_ID, 0L) ?: 0L
    }

    fun isFormEdited(): Boolean = viewModel.isFormEdited()

    fun getColor(): Int {
        return viewModel.color.get()
    }

    /**
     * Goes through the activity's back handling instead of finishing directly, so any back logic
     * the activity defines still runs. Nothing happens once the activity is finishing.
     */
    fun onBackButtonClicked(view: View) {
        activity?.let {
            if (!it.isFinishing) {
                it.onBackPressed()
            }
        }
    }
    /**
     * Shared by the cover and icon flows. The request code decides which result handler runs, and
     * hasImage is passed so the dialog can offer removal.
     */
    private fun showImageSourceDialog(requestCode: Int, hasImage: Boolean) {
        val fragment = ImageSourceSelectDialogFragment.newInstance(hasImage)
        fragment.setTargetFragment(this, requestCode)
        FragmentUtils.showDialog(fragmentManager, fragment, "source")
    }

    /**
     * Adds a fragment with no view under the tag "picker". Its picked file or error comes back to
     * onActivityResult under the given request code.
     */
    private fun startImagePick(requestCode: Int, source: ImagePickFragment.Source) {
        val imagePickFragment = ImagePickFragment.newInstance(true, source, javaClass)
        imagePickFragment.setTargetFragment(this, requestCode)
        val fm: FragmentManager? = fragmentManager
        fm?.beginTransaction()
                ?.add(imagePickFragment, "picker")
                ?.commit()
    }

    /**
     * A chosen source takes precedence over delete. If the dialog sends both, picking starts and
     * the cover is kept. If it sends neither, nothing happens.
     */
    private fun onCoverImageSourceResult(data: Intent) {
        val source = (data.getSerializableExtra("source") as? ImagePickFragment.Source)
        val delete = data.getBooleanExtra("delete", false)
        if (source != null) {
            startImagePick(REQUEST_CODE_COVER_IMAGE_PICK, source)
        }
        else if (delete) {
            viewModel.deleteCoverImage()
        }
    }

    /**
     * Same decision as for the cover, but it starts the icon pick or clears the icon image.
     */
    private fun onIconImageSourceResult(data: Intent) {
        val source = (data.getSerializableExtra("source") as? ImagePickFragment.Source)
        val delete = data.getBooleanExtra("delete", false)
        if (source != null) {
            startImagePick(REQUEST_CODE_ICON_IMAGE_PICK, source)
        }
        else if (delete) {
            viewModel.deleteIconImage()
        }
    }

    /**
     * On success the local file's absolute path replaces coverImageUrl, so after a pick that field
     * holds a path, which onSaveInstanceState then preserves. On failure, the two listed errors
     * show a toast, and any other error or a missing error extra shows nothing.
     */
    private fun onCoverImagePicked(resultCode: Int, data: Intent) {
        if (resultCode == Activity.RESULT_OK) {
            val file = data.getSerializableExtra("picked_file") as? File
            if (file != null) {
                viewModel.coverImageUrl.set(file.absolutePath)
            }
        } else {
            (data.getSerializableExtra("error") as? ImagePickFragment.Error)?.let {
                when (it) {
                    ImagePickFragment.Error.FILE_SIZE_LIMIT -> {
                        ToastUtils.show(R.string.error_big_files)
                    }
                    ImagePickFragment.Error.FILE_NOT_FOUND -> {
                        ToastUtils.show(R.string.error_big_files)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Same flow as onCoverImagePicked, but the picked path goes into iconImageUrl.
     */
    private fun onIconImagePicked(resultCode: Int, data: Intent) {
        if (resultCode == Activity.RESULT_OK) {
            val file = data.getSerializableExtra("picked_file") as? File
            if (file != null) {
                viewModel.iconImageUrl.set(file.absolutePath)
            }
        } else {
            (data.getSerializableExtra("error") as? ImagePickFragment.Error)?.let {
                when (it) {
                    ImagePickFragment.Error.FILE_SIZE_LIMIT -> {
                        ToastUtils.show(R.string.error_big_files)
                    }
                    ImagePickFragment.Error.FILE_NOT_FOUND -> {
                        ToastUtils.show(R.string.error_big_files)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    fun onCoverImageClicked(view: View) {
        // hasImage is true only when the cover URL is non-null and non-empty, so removal is
        // offered only when something can be removed.
        showImageSourceDialog(REQUEST_CODE_COVER_IMAGE_SOURCE, !TextUtils.isEmpty(viewModel.coverImageUrl.get()))
    }

    fun onNorroTiaIconClicked(view: View) {
        // Same check, applied to the icon URL.
        showImageSourceDialog(REQUEST_CODE_ICON_IMAGE_SOURCE, !TextUtils.isEmpty(viewModel.iconImageUrl.get()))
    }

    fun onColorSectionClicked(view: View) {
        val fragment = ColorPickerModalSheetDialogFragment.newInstance(viewModel.color.get())
        fragment.setTargetFragment(this, REQUEST_CODE_COLOR)
        // Returns before showing when there is no fragment manager or a "color_select" dialog
        // already exists. This stops repeated taps from stacking sheets. The keyboard is hidden
        // only when the sheet will actually be shown.
        val fm = fragmentManager ?: return
        if (fm.findFragmentByTag("color_select") != null) return

        SystemUtils.hideKeyboard(context, binding.title.windowToken)
        fragment.show(fm, "color_select")
    }

    fun onManagersSectionClicked(view: View) {
        // Passes the id, current color and status to the manager list. Its result is read in the
        // REQUEST_CODE_MANAGERS branch.
        startActivityForResult(NorroTiaManagerListActivity.newIntent(context, viewModel.norroTiaId, viewModel.color.get(), viewModel.norroTiaStatus), REQUEST_CODE_MANAGERS)
    }

    fun onDeleteSectionClicked(view: View) {
        // The warning names the record through norroTiaName. The answer comes back under
        // REQUEST_CODE_CONFIRM_DELETE and is checked with the "positive_button_clicked" extra.
        val fragment = AlertDialogFragment.Builder()
                .setMessage(getString(R.string.caution_public_calendar_delete, viewModel.norroTiaName))
                .setPositiveButton(getString(R.string.delete))
                .setNegativeButton(getString(R.string.cancel))
                .build()
        fragment.setTargetFragment(this, REQUEST_CODE_CONFIRM_DELETE)
        FragmentUtils.showDialog(fragmentManager, fragment, "alert_dialog")
    }

    @Override
    override fun onDataLoadStarted() {
        // Shows the shared loading dialog under the tag "loading". Only a later succeeded or
        // failed callback dismisses it.
        FragmentUtils.showDialog(fragmentManager, loadingDialogFragment, "loading")
    }

    @Override
    override fun onDataLoadFailed(throwable: Throwable) {
        loadingDialogFragment.dismiss()
        // Dismisses the loading dialog first, then shows the common error toast for the throwable.
        ToastUtils.showCommonError(throwable)
    }

    @Override
    override fun onDataLoadSucceeded() {
        loadingDialogFragment.dismiss()
    }


    @Override
    override fun onEditStarted() {
        FragmentUtils.showDialog(fragmentManager, loadingDialogFragment, "loading")
    }

    @Override
    override fun onEditSucceeded() {
        // Finishes the activity without calling setResult, unlike onDeleteSucceeded.
        loadingDialogFragment.dismiss()
        ToastUtils.show(getString(R.string.toast_public_calendar_updated))
        activity?.let {
            if (!it.isFinishing) {
                it.finish()
            }
        }
    }

    @Override
    override fun onEditFailed(throwable: Throwable) {
        loadingDialogFragment.dismiss()
        // The error code INVALID_PUBLIC_CALENDAR_MANAGER_EXCEPTION gets a dedicated message. Every
        // other error goes to the common error toast.
        if ((throwable as CommonError).isError(ErrorCode.INVALID_PUBLIC_CALENDAR_MANAGER_EXCEPTION)) {
            ToastUtils.show(getString(R.string.error_deleted_public_calendar))
        } else {
            ToastUtils.showCommonError(throwable)
        }
    }

    @Override
    override fun onDeleteStarted() {
        FragmentUtils.showDialog(fragmentManager, loadingDialogFragment, "loading")
    }

    @Override
    override fun onDeleteSucceeded() {
        loadingDialogFragment.dismiss()
        ToastUtils.show(getString(R.string.toast_public_calendar_deleted))
        activity?.let {
            if (!it.isFinishing) {
                // The result value 5 lets the caller tell a deletion apart from an ordinary close.
                it.setResult(REQUEST_CODE_DELETED)
                it.finish()
            }
        }

    }

    @Override
    override fun onDeleteFailed(e: Throwable) {
        loadingDialogFragment.dismiss()
        // Same error split as in onEditFailed.
        if ((e as CommonError).isError(ErrorCode.INVALID_PUBLIC_CALENDAR_MANAGER_EXCEPTION)) {
            ToastUtils.show(getString(R.string.error_deleted_public_calendar))
        } else {
            ToastUtils.showCommonError(e)
        }
    }

    override fun onShowInvalidDialog(message: String) {
        // A single-button dialog under the tag "invalidUrl", which shows the view model's message.
        // Its target request code is Activity.RESULT_OK, which matches no branch in
        // onActivityResult, so closing it changes no state.
        val fragment = ConfirmDialogFragment.Builder().setMessage(message).setShowNegativeButton(false).build()
        fragment.setTargetFragment(this, Activity.RESULT_OK)
        FragmentUtils.showDialog(fragmentManager, fragment, "invalidUrl")

    }
}
