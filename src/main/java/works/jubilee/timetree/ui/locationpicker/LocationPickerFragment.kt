/*
 * Shows a location picker as a bottom sheet, prefilled from an optional LocationPrediction
 * argument, and lists predictions supplied by LocationPickerViewModel. On view creation it loads
 * predictions for the current input text, requests location permission on first creation only,
 * stretches the sheet to the display height, and subscribes to view-model events that either
 * replace the list adapter or record a selection. When the dialog closes after a selection, it
 * publishes the chosen prediction and a source label under the caller's request key. Location
 * history is saved when the view is destroyed.
 */
package works.jubilee.timetree.ui.locationpicker

import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import works.jubilee.timetree.LayoutIds
import com.google.android.material.R.id as BottomSheetResourceIds
import app.resources5.Styles
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.wada811.viewbindingktx.viewBinding
import permission.dialog.showPermissionDialog
import designsystem.obtainThemeColor
import works.jubilee.timetree.core.core.requireString
import works.jubilee.timetree.core.keyboard.platform.hideKeyboard
import works.jubilee.timetree.core.permissions.PermissionGroup
import works.jubilee.timetree.core.permissions.PermissionRequestResult
import works.jubilee.timetree.core.ui.display.NavIcon
import works.jubilee.timetree.core.ui.display.ScreenMetrics
import works.jubilee.timetree.data.repository.locationprediction.LocationPredictionDomainModel
import works.jubilee.timetree.databinding.LocationPickerBinding
import works.jubilee.timetree.databinding.viewModel
import works.jubilee.timetree.db.LocationPrediction
import works.jubilee.timetree.util.disposeOnDestroy

class LocationPickerFragment :
  LocationPickerFragmentBase(LayoutIds.fragment_location_picker) {

  companion object {
    const val EXTRA_LOCATION_PREDICTION = "location_prediction"
    const val EXTRA_LOG_VENUE_SUGGEST = "log_venue_suggest"

    private const val EXTRA_REQUEST_KEY = "request_key"

    @JvmStatic
    fun newInstance(requestKey: String, locationPrediction: LocationPrediction?): LocationPickerFragment {
      return LocationPickerFragment().apply {
        arguments = bundleOf(
          EXTRA_REQUEST_KEY to requestKey,
          EXTRA_LOCATION_PREDICTION to locationPrediction,
        )
      }
    }
  }

  private val viewModel by viewModels<LocationPickerViewModel>()
  private val binding by viewBinding(LocationPickerBinding::bind)

  /**
   * Last selected prediction, which may be null; it is published as is when the dialog closes.
   */
  private var result: LocationPredictionDomainModel? = null
  private var fromLocationPrediction: Boolean = false
  /**
   * Set by any selection event and never reset; while false, onDismiss publishes no result.
   */
  private var isEdited = false

  private fun showPredictions(predictions: List<LocationPredictionDomainModel>) {
    binding.list.adapter = PredictionAdapter(predictions, viewModel)
  }

  /**
   * A pick from the list closes the dialog at once, while other selections are only stored and
   * sent when the dialog later closes.
   */
  private fun selectPrediction(prediction: LocationPredictionDomainModel?, fromPredictionList: Boolean) {
    result = prediction
    isEdited = true
    fromLocationPrediction = fromPredictionList
    if (fromPredictionList) {
      dismiss()
    }
  }

  /**
   * Returning false for actions other than Done leaves them to the default handling.
   */
  private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
    return when (actionId) {
      EditorInfo.IME_ACTION_DONE -> {
        dismiss()
        true
      }

      else -> false
    }
  }

  /**
   * Rationale flags for coarse then fine location, read at the moment of the call.
   */
  private fun permissionRationaleFlags(): List<Boolean> =
    listOf(
      Manifest.permission.ACCESS_COARSE_LOCATION,
      Manifest.permission.ACCESS_FINE_LOCATION
    ).map { shouldShowRequestPermissionRationale(it) }

  /**
   * The dialog appears only on rejection when the flags captured before the request or the flags
   * read afterwards contain true; for example, before [false, false] and after [true, false] shows
   * it, while all false shows nothing.
   */
  private fun onPermissionResult(
    checkShouldShowRequestPermissionRationale: List<Boolean>,
    permissionRationaleFlags: () -> List<Boolean>,
    result: PermissionRequestResult,
  ) {
    if (result is PermissionRequestResult.Rejected) {
      if (checkShouldShowRequestPermissionRationale.any { it } || permissionRationaleFlags().any { it }) {
        showPermissionDialog(result)
      }
    }
  }

  override fun onDestroyView() {
    // History is saved before the base class tears the view down.
    viewModel.saveLocationHistory()
    super.onDestroyView()
  }

  /**
   * Cloning the inflater with Theme_App_New makes the layout inflate under that theme.
   */
  override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
    return super.onGetLayoutInflater(savedInstanceState)
      .cloneInContext(
        ContextThemeWrapper(requireContext(), Styles.Theme_App_New)
      )
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)

    // Closing without any selection sends no fragment result to the caller.
    if (!isEdited) {
      return
    }

    // Source of the chosen venue, reported along with the result
    val logVenueSuggest = when {
      fromLocationPrediction -> {

        // A lastSelectedAt of 0 labels the list pick "nearby"; any other value labels it
        // "recents".
        if (result!!.lastSelectedAt == 0L) {
          "nearby"
        } else {
          "recents"
        }
      }

      // A non-list selection with a value is "direct"; a null result yields a null label, but the
      // result is still sent.
      result != null -> {
        "direct"
      }

      else -> null
    }

    setFragmentResult(
      requireArguments().requireString(EXTRA_REQUEST_KEY),
      bundleOf(
        EXTRA_LOCATION_PREDICTION to result,
        EXTRA_LOG_VENUE_SUGGEST to logVenueSuggest
      )
    )
  }

  override fun onPause() {
    super.onPause()
    // Hides the keyboard so it does not stay open once the fragment is paused.
    binding.input.hideKeyboard()
  }

  @SuppressLint("CheckResult")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.viewModel = viewModel

    if (arguments != null) {
      val extra = BundleCompat.getParcelable(
        requireArguments(),
        EXTRA_LOCATION_PREDICTION,
        LocationPrediction::class.java
      )
      if (extra != null) {
        binding.input.setText(extra.name)
        // Places the cursor after the prefilled name, or at 0 when the text is null.
        binding.input.setSelection(binding.input.text?.length ?: 0)
      }
    }

    // Initial query uses the prefilled text, or an empty string when there is none.
    viewModel.loadPredictionsByName(binding.input.text?.toString() ?: "")

    binding.input.setOnEditorActionListener(this::onEditorAction)

    // Skipped on restored state, so the request runs once per fresh creation; flags are captured
    // before the system prompt so onPermissionResult can compare them with the state afterwards.
    if (savedInstanceState == null && activity != null) {
      val checkShouldShowRequestPermissionRationale = permissionRationaleFlags()
      PermissionGroup.LocationGroup.request(this)
        .subscribe { result ->
          onPermissionResult(checkShouldShowRequestPermissionRationale, this::permissionRationaleFlags, result)
        }
        .disposeOnDestroy(this)
    }

    // Giving the sheet container the full display height as its minimum height, together with an
    // equal peek height, makes the sheet open at full height.
    val bottomSheet = view
      .rootView
      .requireViewById<FrameLayout>(BottomSheetResourceIds.design_bottom_sheet)
      .apply { minimumHeight = ScreenMetrics.displaySizeInPx(requireActivity()).height }

    BottomSheetBehavior.from(bottomSheet)
      .peekHeight = ScreenMetrics.displaySizeInPx(requireActivity()).height

    binding.toolbar.apply {
      setNavigationIcon(NavIcon.Back.resId)
      setNavigationOnClickListener { dismiss() }

      // The icon is tinted only for a non-zero tint attribute
      val navigationIconTintAttr = 0
      navigationIconTintAttr.takeIf { it != 0 }?.let {
        navigationIcon?.setTint(context.obtainThemeColor(it))
      }
    }

    // Selection events update the stored result, and prediction updates install a new adapter.
    viewModel.callbacks
      .subscribe {
        when (it) {
          is LocationPickerViewModel.Event.OnPredictionSelected -> selectPrediction(it.prediction, it.fromPredictionList)
          is LocationPickerViewModel.Event.OnLocationPredicateUpdate -> showPredictions(it.predictions)
        }
      }
      .disposeOnDestroy(this)
  }
}
