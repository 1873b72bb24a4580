/*
 * Bottom sheet offering two ways to open a location, showing the place or a route, and reporting
 * which one was picked. newInstance stores the location text and optional coordinates in
 * arguments, encoding a missing coordinate as 0.0. onViewCreated decodes them, builds one
 * PlaceOption and one RouteOption, and hands both to ChooserAdapter. Tapping a row sends that
 * option's MapChooserTarget under REQUEST_KEY and EXTRA_TYPE, then dismisses the sheet, leaving
 * the caller to build and launch the matching intent. Each ChooserOption resolves its app icon
 * through the package manager when it is constructed.
 */
package works.jubilee.timetree.ui.common

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.RecyclerView
import works.jubilee.timetree.LayoutIds
import designsystem.obtainThemeColor
import works.jubilee.timetree.R.string as IconResources
import app.resources4.StringResources
import app.res.ThemeColorResources as ColorResources
import app.resources5.Styles as StyleResources
import com.wada811.viewbindingktx.viewBinding
import works.jubilee.timetree.core.core.putEnum
import works.jubilee.timetree.core.navigation.MapChooserNavigation.MapChooserTarget
import works.jubilee.timetree.core.ui.bottomsheet.ExpandedOffsetBottomSheetFragment
import works.jubilee.timetree.databinding.DialogMapIntentChooserBinding
import works.jubilee.timetree.databinding.MapIntentChooserItemBinding
import works.jubilee.timetree.databinding.setItem
import works.jubilee.timetree.ui.common.BindingViewHolder
import works.jubilee.timetree.util.IntentHelper

class MapIntentChooserDialog :
    ExpandedOffsetBottomSheetFragment(LayoutIds.dialog_map_intent_chooser) {

    // Binds through the generated static bind(View) method, looked up reflectively
    private val binding: DialogMapIntentChooserBinding by viewBinding {
        DialogMapIntentChooserBinding::class.java.getMethod("bind", View::class.java)
            .invoke(null, it) as DialogMapIntentChooserBinding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val location = requireArguments().getString(KEY_LOCATION)!!
        // A stored 0.0 is read as "no coordinate" and becomes null again. A coordinate of exactly
        // 0.0 passed to newInstance therefore also arrives here as null.
        val lat = requireArguments().getDouble(KEY_LATITUDE).takeUnless { it == LAT_LON_UNSPECIFIED }
        val lng = requireArguments().getDouble(KEY_LONGITUDE).takeUnless { it == LAT_LON_UNSPECIFIED }

        binding.location.text = location

        binding.list.adapter = ChooserAdapter(
            listOf(
                ChooserOption.PlaceOption(requireContext(), location, lat, lng),
                ChooserOption.RouteOption(requireContext(), location, lat, lng)
            )
        ) {
            // Only the target type is returned, not the option's intent, so the listener must
            // recreate the intent from its own copy of the location.
            setFragmentResult(
                REQUEST_KEY, Bundle().apply { putEnum(EXTRA_TYPE, it.type) }
            )
            dismiss()
        }
    }

    companion object {

        const val REQUEST_KEY = "map_intent_chooser_fragment"

        const val EXTRA_TYPE = "type"

        private const val KEY_LOCATION = "location"

        private const val KEY_LATITUDE = "latitude"

        private const val KEY_LONGITUDE = "longitude"

        private const val LAT_LON_UNSPECIFIED = 0.0

        @JvmStatic
        fun newInstance(location: String, latitude: Double?, longitude: Double?): MapIntentChooserDialog {
            return MapIntentChooserDialog().apply {
                arguments = bundleOf(
                    KEY_LOCATION to location,
                    KEY_LATITUDE to (latitude ?: LAT_LON_UNSPECIFIED),
                    KEY_LONGITUDE to (longitude ?: LAT_LON_UNSPECIFIED)
                )
            }
        }
    }

    /**
     * Adapter over a fixed list of options. A tap on a row's container forwards the option bound
     * to that row to onClickListener.
     */
    private class ChooserAdapter(
        private val items: List<ChooserOption>,
        private val onClickListener: (option: ChooserOption) -> Unit
    ) : RecyclerView.Adapter<BindingViewHolder<MapIntentChooserItemBinding>>() {

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder<MapIntentChooserItemBinding> {
            return BindingViewHolder(
                MapIntentChooserItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

        override fun onBindViewHolder(holder: BindingViewHolder<MapIntentChooserItemBinding>, position: Int) {
            val option = items[position]

            holder.binding.setItem(option)

            // The click listener is reset on every bind, so a recycled holder reports the option
            // at its current position rather than an earlier one.
            holder.binding.container.setOnClickListener { onItemClicked(option, it) }

            // The icon text colour is the brand colour resolved under the ThemeOverlay_Legacy
            // overlay, not the view's own theme.
            holder.binding.icon.setTextColor(
                holder.binding.icon.context.obtainThemeColor(
                    ColorResources.brandColor,
                    themeRes = StyleResources.ThemeOverlay_Legacy
                )
            )
        }

        private fun onItemClicked(option: ChooserOption, view: View) {
            onClickListener(option)
        }
    }

    /**
     * Each subclass fixes the intent, icon, label and result type for one row. The type is what
     * the dialog returns when that row is tapped.
     */
    sealed class ChooserOption(
        context: Context,
        val intent: Intent,
        val iconResId: Int,
        val labelResId: Int,
        val type: MapChooserTarget
    ) {
        /**
         * Uses the icon of the first activity that resolves the intent, taken once at
         * construction. Indexing [0] means at least one activity must handle the intent.
         */
        val icon: Drawable = context.packageManager.queryIntentActivities(intent, 0)[0].activityInfo
            .loadIcon(context.packageManager)

        /**
         * The place intent is built with the context and the possibly-null coordinates, the same
         * inputs the route option gets.
         */
        class PlaceOption(context: Context, location: String, latitude: Double?, longitude: Double?) : ChooserOption(
            context,
            IntentHelper.createMapPlaceIntent(context, location, latitude, longitude),
            IconResources.ic_map,
            StringResources.location_open_place,
            MapChooserTarget.Place
        )

        /**
         * The route intent is built without a context, from the location name and the
         * possibly-null coordinates.
         */
        class RouteOption(context: Context, location: String, latitude: Double?, longitude: Double?) : ChooserOption(
            context,
            IntentHelper.createGoogleMapRouteIntent(location, latitude, longitude),
            IconResources.ic_transit,
            StringResources.location_open_route,
            MapChooserTarget.Route
        )
    }
}
