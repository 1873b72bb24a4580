/*
 * Builds the list from the view model's items, or, once a prefecture is tapped, from that
 * prefecture's cities, and rebuilds it whenever any of the three observed values changes. Taps go
 * to WeatherLocationSettingViewModel (clear the setting, fetch or pick the device location) or to
 * WeatherLocationSelectViewModel (pick a city). A successful save from either model sends an empty
 * fragment result and closes the sheet, and a failed one shows a toast. Location is fetched on
 * open only when coarse location is already granted; otherwise the location row asks for it.
 */
package works.jubilee.timetree.ui.weatherlocationsetting

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvent
import works.jubilee.timetree.R
import works.jubilee.timetree.core.ui.bottomsheet.BaseBottomSheet
import works.jubilee.timetree.domain.weatherlocationsetting.Prefecture
import works.jubilee.timetree.util.disposeOnDestroy

/**
 * The weather location setting of the Today tab (a bottom sheet): the current city (to clear),
 * the city nearest to the device's location, and the prefectures, each opening its cities. A saved
 * choice answers the host (fragment result "WeatherLocationSettingFragment") and closes the sheet.
 */
class WeatherLocationSettingFragment : BaseBottomSheet() {

    companion object {
        /**
         * The referer travels in the arguments under "extraReferer", so it survives re-creation of
         * the fragment.
         */
        fun newInstance(referer: AnalyticsEvent.WeatherLocation.Referer) = WeatherLocationSettingFragment().apply {
            arguments = bundleOf("extraReferer" to referer)
        }
    }

    /**
     * Both models live in this fragment's own store, so they go away with the sheet, but the
     * activity's default factory builds them.
     */
    private val viewModel: WeatherLocationSettingViewModel by viewModels { requireActivity().defaultViewModelProviderFactory }
    private val selectViewModel: WeatherLocationSelectViewModel by viewModels { requireActivity().defaultViewModelProviderFactory }

    /** The prefecture whose cities the list shows; null: the setting's own rows. */
    private var prefecture: Prefecture? = null
    /**
     * Outlives view re-creation; showRows replaces its whole row list each time.
     */
    private val rowAdapter = RowAdapter()

    /**
     * Registered at construction, as the result API requires before the fragment is created. A
     * denial changes nothing, and the location row can ask again.
     */
    private val locationPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) viewModel.fetchLocation()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_weather_location_setting, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.requireViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = rowAdapter
        }
        // Rows copy these values when they are built, so a change in any of them rebuilds the
        // whole list through showRows.
        viewModel.items.observe(viewLifecycleOwner) { showRows() }
        viewModel.currentSettingText.observe(viewLifecycleOwner) { showRows() }
        viewModel.currentLocationText.observe(viewLifecycleOwner) { showRows() }
        // Only Saved and SaveFailed act; any other value is ignored.
        viewModel.saveUserSettings.subscribe {
            if (it == WeatherLocationSettingViewModel.SaveUserSettings.Saved) onSaved()
            if (it == WeatherLocationSettingViewModel.SaveUserSettings.SaveFailed) onSaveFailed()
        }.disposeOnDestroy(this)
        selectViewModel.saveUserSettings.subscribe {
            // Succeeded is matched by type because it carries data; the selection is logged before
            // the result is sent and the sheet closes.
            if (it is WeatherLocationSelectViewModel.SaveUserSettings.Succeeded) {
                viewModel.log(AnalyticsEvent.WeatherLocation.Action.Select, false)
                onSaved()
            }
            if (it == WeatherLocationSelectViewModel.SaveUserSettings.Failed) onSaveFailed()
        }.disposeOnDestroy(this)
        // Without permission nothing is fetched here; the current-location row asks for permission
        // when tapped.
        if (hasLocationPermission()) viewModel.fetchLocation()
    }

    private fun showRows() {
        val shown = prefecture
        // While a prefecture is open, its name heads the list as a title and each city row saves
        // that city, so three cities give four rows.
        rowAdapter.rows = if (shown != null) {
            listOf(Row(shown.name, null)) + shown.cities.map { city -> Row(city.name) { selectViewModel.selectCity(city) } }
        } else {
            // No items yet gives an empty list.
            viewModel.items.value.orEmpty().map { item -> rowOf(item) }
        }
    }

    /**
     * A row with a null action is a title. The when is exhaustive over the sealed items, so a new
     * item kind must get a row here.
     */
    private fun rowOf(item: WeatherLocationSettingItem): Row = when (item) {
        WeatherLocationSettingItem.FetchError -> Row(getString(R.string.weather_location_fetch_error), null)
        WeatherLocationSettingItem.CurrentSetting ->
            Row(getString(R.string.weather_location_current_setting, viewModel.currentSettingText.value.orEmpty()), null)
        WeatherLocationSettingItem.ClearCurrentSetting -> Row(getString(R.string.weather_location_clear)) { viewModel.clearCurrentSetting() }
        WeatherLocationSettingItem.NearestCity -> Row(getString(R.string.weather_location_nearest_city), null)
        WeatherLocationSettingItem.CurrentLocationTitle ->
            Row(viewModel.currentLocationText.value ?: getString(R.string.weather_location_use_current_location)) {
                // A tap asks for permission if it is missing, fetches the location if none is
                // known yet, and selects it only once it is known; a granted request starts the
                // fetch on its own.
                if (!hasLocationPermission()) {
                    locationPermission.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
                } else if (viewModel.currentLocation.value == null) {
                    viewModel.fetchLocation()
                } else {
                    viewModel.selectLocation()
                }
            }
        WeatherLocationSettingItem.PrefectureTitle -> Row(getString(R.string.weather_location_prefectures), null)
        is WeatherLocationSettingItem.PrefectureItem -> Row(item.prefecture.name) {
            // Swaps the list to this prefecture's cities in place, and the sheet stays open.
            prefecture = item.prefecture
            showRows()
        }
    }

    /**
     * Coarse location is the only permission checked or requested.
     */
    private fun hasLocationPermission() = ContextCompat.checkSelfPermission(
        requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED

    private fun onSaved() {
        // The result is set before dismiss, so the host listening on this key gets it as the sheet
        // closes; the empty bundle only tells the host that a save happened.
        setFragmentResult("WeatherLocationSettingFragment", Bundle())
        dismiss()
    }

    private fun onSaveFailed() {
        Toast.makeText(requireContext(), R.string.weather_location_save_failed, Toast.LENGTH_SHORT).show()
    }

    /** A row of the list: a title when it has no tap action. */
    private class Row(val text: String, val onClick: (() -> Unit)?)

    private class RowAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Every assignment redraws all rows, with no diffing.
         */
        var rows: List<Row> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount() = rows.size

        /**
         * The root of simple_list_item_1 is a TextView, which onBindViewHolder casts to.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = rows[position]
            (holder.itemView as TextView).apply {
                text = row.text
                // Titles are bold and action rows use normal weight.
                setTypeface(null, if (row.onClick == null) Typeface.BOLD else Typeface.NORMAL)
                // Holders are recycled, so a null listener clears one left by an earlier row.
                // setOnClickListener makes a view clickable but never undoes that, so isClickable
                // is set explicitly after it.
                setOnClickListener(row.onClick?.let { onClick -> View.OnClickListener { onClick() } })
                isClickable = row.onClick != null
            }
        }
    }
}
