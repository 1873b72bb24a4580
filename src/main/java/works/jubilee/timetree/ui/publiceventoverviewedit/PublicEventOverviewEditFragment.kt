/*
 * Lets the user edit an overview text and a list of image paths, then hands both back to the
 * hosting activity as its result. onCreate reads the arguments written by newInstance into the
 * view model's initial state, and saved instance state can override the text and paths. The layout
 * binds to the view model and to this fragment, and an inner RecyclerView adapter lists the paths
 * from that same state. The gallery and camera buttons check the current count against
 * imageSelectableMaxCount and request runtime permissions before opening a picker. Picker results
 * come back through onActivityResult and are appended to the view model.
 */
package works.jubilee.timetree.ui.publiceventoverviewedit

import android.Manifest
import android.app.Activity
import android.content.Intent
import androidx.databinding.DataBindingUtil
import android.graphics.Rect
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.mvrx.withState
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tbruyelle.rxpermissions2.RxPermissions
import dagger.android.support.AndroidSupportInjection
import java.io.File
import javax.inject.Named
import works.jubilee.timetree.R
import works.jubilee.timetree.databinding.FragmentPublicEventOverviewEditBinding
import works.jubilee.timetree.databinding.ViewPublicEventOverviewImageListItemBinding
import works.jubilee.timetree.ui.common.BaseFragment
import works.jubilee.timetree.ui.imageselect.ImageMultipleSelectActivity
import works.jubilee.timetree.util.ImagePickFragment
import works.jubilee.timetree.util.SystemUtils
import works.jubilee.timetree.util.ToastUtils

/**
 * View model that holds the overview text and the image path list this fragment edits, built in
 * onCreate from the arguments.
 */
class PublicEventOverviewEditFragment : BaseFragment() {
    /**
     * Created in onCreate, so onCreateView, the click handlers and onSaveInstanceState all rely on
     * onCreate having run first.
     */
    internal lateinit var viewModel: PublicEventOverViewEditViewModel
    /**
     * Upper bound for the image path list, checked before gallery and camera picks and passed on
     * to the multiple-select screen.
     */
    private var imageSelectableMaxCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before any arguments are read or state is built.
        AndroidSupportInjection.inject(this)
        val args = arguments
        // A missing bundle or key gives 0. Then size >= 0 always holds, so every gallery or camera
        // tap only shows the limit toast.
        imageSelectableMaxCount = args?.getInt(EXTRA_IMAGE_SELECTABLE_MAX_COUNT, 0) ?: 0
        // The view model's state is built from the providers below; the flag stored under
        // EXTRA_ONLY_OVERVIEW_TEXT is what the activity passes as textWithMedia.
        val state = PublicEventOverViewEditViewModel.State(PublicEventOverViewEditViewModel.Args(
                args?.getLong(EXTRA_PUBLIC_EVENT_ID, 0L) ?: 0L, provideOverview(this), provideLimit(this),
                provideImagePathList(this), imageSelectableMaxCount, provideOnlyOverview(this), provideColor(this)))
        // The restored paths replace the list rather than being appended to it.
        viewModel = PublicEventOverViewEditViewModel(if (savedInstanceState == null) state else state.copy(
                overview = savedInstanceState.getString(EXTRA_OVERVIEW).orEmpty(),
                imagePathList = savedInstanceState.getStringArrayList(EXTRA_IMAGE_PATH_LIST).orEmpty()))
    }

    /**
     * Both binding and adapter are set in onCreateView, so onBackButtonClicked and
     * onActivityResult must not run before the view exists.
     */
    private lateinit var binding: FragmentPublicEventOverviewEditBinding
    private lateinit var adapter: Adapter
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_public_event_overview_edit, container, false)
        binding.viewModel = viewModel
        binding.fragment = this
        // The adapter shares this view model and reads the path list from it on every count and
        // bind, so it needs no separate copy of the data.
        adapter = Adapter(viewModel)
        binding.imageList.adapter = adapter
        binding.imageList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // spacing_small is applied on all four sides of each item, so two neighbouring
                // images end up twice that distance apart.
                val margin = resources.getDimensionPixelSize(R.dimen.spacing_small)
                outRect.set(margin, margin, margin, margin)
            }
        })
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null data Intent ends handling for both request codes, even when resultCode is
        // RESULT_OK.
        if (data == null) return
        when (requestCode) {
            REQUEST_IMAGES -> if (resultCode == Activity.RESULT_OK) {
                // A missing list extra becomes an empty list, so nothing is added.
                val list = data.getStringArrayListExtra("selected_image_path_list")
                viewModel.addImagePathList(list.orEmpty())
                // Several paths may have been appended at once, so the whole list is refreshed
                // rather than single inserted rows.
                adapter.notifyDataSetChanged()
            }
            REQUEST_CAMERA -> if (resultCode == Activity.RESULT_OK) {
                // The safe cast turns a missing extra or a non-File value into null, and the
                // result is then ignored.
                val file = data.getSerializableExtra("picked_file") as? File
                if (file != null) {
                    val path = file.absolutePath
                    viewModel.addImagePath(path)
                    adapter.notifyDataSetChanged()
                }
            }
            else -> {}
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Both values are saved so that onCreate can put them in place of the argument values
        // after recreation.
        outState.putString(EXTRA_OVERVIEW, withState(viewModel) { it.overview })
        // Copied into an ArrayList because putStringArrayList accepts only that type.
        outState.putStringArrayList(EXTRA_IMAGE_PATH_LIST, ArrayList(withState(viewModel) { it.imagePathList }))
    }

    fun onBackButtonClicked(view: View) {
        // Returns quietly when the fragment is not attached to an activity.
        val activity: Activity = activity ?: return
        if (activity.isFinishing) {
            return
        } else {
            // The keyboard is hidden using the title view's window token before the back press is
            // passed to the activity.
            SystemUtils.hideKeyboard(context, binding.title.windowToken)
            activity.onBackPressed()
        }
    }

    // ギャラリーボタンタップ
    fun onGalleryButtonClicked(view: View) {
        // Example: with a maximum of 4 and 4 paths already present, the toast shows "4" and the
        // gallery does not open.
        if (withState(viewModel) { it.imagePathList }.size >= imageSelectableMaxCount) {
            ToastUtils.show(getString(R.string.public_event_overview_edit_toast_image_num_limit,
                    Integer.toString(imageSelectableMaxCount)))
            return
        }
        openGallery()
    }

    // カメラボタンタップ
    fun onCameraButtonClicked(view: View) {
        if (withState(viewModel) { it.imagePathList }.size >= imageSelectableMaxCount) {
            ToastUtils.show(getString(R.string.public_event_overview_edit_toast_image_num_limit,
                    Integer.toString(imageSelectableMaxCount)))
            return
        }
        requestCameraPermissions()
    }

    // ギャラリー選択
    private fun openGallery() {
        val baseActivity = this.baseActivity
        // requestEach emits one result per permission; here there is a single storage permission.
        val rxPermissions = RxPermissions(baseActivity)
        rxPermissions.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe { p -> if (p.granted) {
                    // The maximum and the current count are both passed to the multiple-select
                    // activity, and its result returns under REQUEST_IMAGES.
                    startActivityForResult(
                            ImageMultipleSelectActivity.newIntent(
                                    activity!!,
                                    imageSelectableMaxCount,
                                    withState(viewModel) { it.imagePathList }.size
                            ),
                            REQUEST_IMAGES
                    )
                } else {
                    // If a rationale can still be shown, the standard storage message is used;
                    // otherwise the never-ask variant is shown.
                    val messageId = if (p.shouldShowRequestPermissionRationale) R.string.permit_dialog_message_storage else R.string.permit_dialog_message_storage_neverask
                    baseActivity.showPermissionDialog(messageId)
                } }
    }

    // カメラパーミッション
    private fun requestCameraPermissions() {
        val rxPermissions = RxPermissions(baseActivity)
        // toList gathers both permission results into one list, so a single decision is made once
        // both are known.
        rxPermissions.requestEach(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).toList().subscribe { p ->
            var message = 0
            var hasCameraPermit = true
            var hasStoragePermit = true
            var isCameraNeverAsk = false
            var isStorageNeverAsk = false
            // Any denied permission whose name is not CAMERA is recorded as the storage
            // permission.
            for (permission in p) {
                if (!permission.granted) {
                    if (Manifest.permission.CAMERA == permission.name) {
                        isCameraNeverAsk = !permission.shouldShowRequestPermissionRationale
                        hasCameraPermit = false
                    } else {
                        isStorageNeverAsk = !permission.shouldShowRequestPermissionRationale
                        hasStoragePermit = false
                    }
                }
            }

            when {
                // The when takes the first matching branch, so the both-granted case must be
                // checked first.
                hasCameraPermit && hasStoragePermit -> {
                    openCamera()
                    return@subscribe
                }
                // Example: camera denied with never-ask and storage granted gives the camera
                // never-ask message.
                isCameraNeverAsk && hasStoragePermit -> message = R.string.permit_dialog_message_camera_neverask
                hasCameraPermit && isStorageNeverAsk -> message = R.string.permit_dialog_message_storage_neverask
                isCameraNeverAsk && isStorageNeverAsk -> message = R.string.permit_dialog_message_camera_and_storage_neverask
                // Catches every remaining denial. Example: camera denied with never-ask while
                // storage is denied with a rationale still available gives the plain storage
                // message.
                !hasCameraPermit || !hasStoragePermit -> message = R.string.permit_dialog_message_storage
            }

            baseActivity.showPermissionDialog(message)
        }
    }

    // カメラ
    private fun openCamera() {
        // The pick fragment targets this fragment with REQUEST_CAMERA, so onActivityResult reads
        // its "picked_file" result in that branch.
        val fragment = ImagePickFragment.newInstance(true, ImagePickFragment.Source.CAMERA, this.javaClass)
        fragment.setTargetFragment(this, REQUEST_CAMERA)
        // Added by tag with no container, as a fragment without its own view. When fragmentManager
        // is null, nothing is started.
        fragmentManager?.beginTransaction()?.add(fragment, "camera")?.commit()
    }

    fun onOverviewEditCompleted() {
        val intent: Intent = Intent()
        // The overview goes under Intent.EXTRA_TEXT and the paths under EXTRA_IMAGE_PATH_LIST,
        // which are the keys the caller reads back.
        intent.putExtra(Intent.EXTRA_TEXT, withState(viewModel) { it.overview })
        intent.putStringArrayListExtra(EXTRA_IMAGE_PATH_LIST, ArrayList(withState(viewModel) { it.imagePathList }))

        val activity: Activity = activity ?: return
        if (activity.isFinishing()) {
            return
        } else {
            // The result is set only when the activity exists and is not already finishing.
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }

    /**
     * Returns the given fragment unchanged.
     */
    internal fun provideCallback(fragment: PublicEventOverviewEditFragment): PublicEventOverviewEditFragment {
        return fragment
    }

    /**
     * Missing arguments or a missing key both give an empty string.
     */
    internal fun provideOverview(fragment: PublicEventOverviewEditFragment): String {
        val args = fragment.arguments
        val overview = args?.getString(EXTRA_OVERVIEW, "")
        return overview ?: ""
    }

    internal fun provideLimit(fragment: PublicEventOverviewEditFragment): Int {
        val args = fragment.arguments
        return args?.getInt(EXTRA_LIMIT, 0) ?: 0
    }

    internal fun provideImagePathList(fragment: PublicEventOverviewEditFragment): ArrayList<String> {
        val args = fragment.arguments
        val list = args?.getStringArrayList(EXTRA_IMAGE_PATH_LIST)
        return list ?: ArrayList<String>()
    }

    @Named("onlyOverviewText")
    internal fun provideOnlyOverview(fragment: PublicEventOverviewEditFragment): Boolean {
        val args = fragment.arguments
        return args?.getBoolean(EXTRA_ONLY_OVERVIEW_TEXT, false) ?: false
    }

    @Named("color")
    internal fun provideColor(fragment: PublicEventOverviewEditFragment): Int {
        // Without a context, 0 is returned instead of a resolved color.
        if (fragment.getContext() == null) {
            return 0
        }
        val args = fragment.arguments
        // The default color is used only when the key or the bundle is missing. An explicitly
        // stored 0 is returned as is.
        return args?.getInt(EXTRA_COLOR, ContextCompat.getColor(fragment.context!!, R.color.public_event_almost_black)) ?: ContextCompat.getColor(fragment.context!!, R.color.public_event_almost_black)
    }

    /**
     * Reads the view model's change flag from the current state.
     */
    fun isEditorChanged(): Boolean {
        return withState(viewModel) { it.isEditorChanged }
    }

    class Adapter(private var viewModel: PublicEventOverViewEditViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_public_event_overview_image_list_item, parent, false)
            return ViewHolder(view)
        }

        /**
         * Every bind hands the item binding the adapter, the full path list and the position, so
         * the layout picks its own entry.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as ViewHolder).binding?.setAdapter(this)
            (holder as ViewHolder).binding?.setList(withState(viewModel) { it.imagePathList })
            (holder as ViewHolder).binding?.setPosition(position)

            (holder as ViewHolder).binding?.delete?.setOnClickListener {
                // The position is read at click time, so it reflects rows removed since this
                // holder was bound.
                val p = holder.getAdapterPosition()
                viewModel.removeImagePathListAt(p)
                // Only the removed row is notified, which animates that single removal.
                notifyItemRemoved(p)
            }
        }

        /**
         * The count follows the view model's current list on every call.
         */
        override fun getItemCount(): Int { return withState(viewModel) { it.imagePathList }.size }

        class ViewHolder : RecyclerView.ViewHolder {
            var binding: ViewPublicEventOverviewImageListItemBinding? = null
            constructor(view: View) : super(view) {
                // bind gives a null binding when the view has no data-binding layout, which is why
                // the binding is always accessed with safe calls.
                binding = if (view != null) DataBindingUtil.bind(view) else null
            }
        }
    }

    companion object {
        /**
         * The public keys here also name the extras of the result Intent built in
         * onOverviewEditCompleted.
         */
        const val EXTRA_IMAGE_PATH_LIST = "image_path_list"
        const val EXTRA_IMAGE_SELECTABLE_MAX_COUNT = "selectable_max_count"
        const val EXTRA_COLOR = "color"
        private const val EXTRA_PUBLIC_EVENT_ID = "public_event_id"
        private const val EXTRA_OVERVIEW = "overview"
        private const val EXTRA_LIMIT = "limit"
        private const val EXTRA_ONLY_OVERVIEW_TEXT = "only_overview_text"
        // マルチ画像選択
        private const val REQUEST_IMAGES = 0
        // カメラ
        private const val REQUEST_CAMERA = 1

        @JvmStatic
        fun newInstance(overview: String?, limit: Int, imagePathList: ArrayList<String>?,
                        imageSelectableMaxCount: Int, color: Int): PublicEventOverviewEditFragment {
            // Passes event id 0 and onlyOverviewText false to the full overload.
            return newInstance(0, overview, limit, imagePathList, imageSelectableMaxCount, false, color)
        }

        @JvmStatic
        fun newInstance(overview: String?, limit: Int, onlyOverviewText: Boolean, color: Int): PublicEventOverviewEditFragment {
            // Passes an empty list and a maximum of 0, so the count checks block every gallery and
            // camera add.
            return newInstance(0, overview, limit, ArrayList(), 0, onlyOverviewText, color)
        }

        @JvmStatic
        fun newInstance(publicEventId: Long, overview: String?, limit: Int, imagePathList: ArrayList<String>?,
                        imageSelectableMaxCount: Int, onlyOverviewText: Boolean, color: Int): PublicEventOverviewEditFragment {
            // All seven values go into the argument bundle. onCreate and the provide methods read
            // them back with the same keys.
            val fragment = PublicEventOverviewEditFragment()
            val args = Bundle()
            args.putLong(EXTRA_PUBLIC_EVENT_ID, publicEventId)
            args.putString(EXTRA_OVERVIEW, overview)
            args.putInt(EXTRA_LIMIT, limit)
            args.putStringArrayList(EXTRA_IMAGE_PATH_LIST, imagePathList)
            args.putBoolean(EXTRA_ONLY_OVERVIEW_TEXT, onlyOverviewText)
            args.putInt(EXTRA_IMAGE_SELECTABLE_MAX_COUNT, imageSelectableMaxCount)
            args.putInt(EXTRA_COLOR, color)
            fragment.setArguments(args)
            return fragment
        }
    }
}
