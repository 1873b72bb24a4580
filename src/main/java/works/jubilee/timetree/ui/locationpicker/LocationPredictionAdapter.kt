/*
 * Shows location predictions in a RecyclerView, with an optional search button row at position 0
 * and an optional Google attribution row at the end. Row layout is computed from two sources: the
 * view model's isShownSearchButton(), read on every call, and hasPlaceApiResults, fixed at
 * construction. getItemViewType decides each row's kind, onCreateViewHolder inflates the matching
 * binding, and onBindViewHolder fills it. Clicks are forwarded to the view model as a prediction
 * selection or a search button click.
 */
package works.jubilee.timetree.ui.locationpicker

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.res.ColorResources
import app.resources4.StringResources
import works.jubilee.timetree.core.core.parseIOSHighlightText
import works.jubilee.timetree.data.repository.locationprediction.LocationPredictionDomainModel
import works.jubilee.timetree.databinding.PoweredByGoogleItemBinding
import works.jubilee.timetree.databinding.ViewLocationPredictionItemBinding
import works.jubilee.timetree.databinding.ViewLocationSearchButtonItemBinding
import works.jubilee.timetree.ui.common.BindingViewHolder

class LocationPredictionAdapter(
    private val predictions: List<LocationPredictionDomainModel>,
    private val viewModel: LocationPickerViewModel,
) : RecyclerView.Adapter<BindingViewHolder<ViewBinding>>() {

    /**
     * Computed once from the list passed in, so the attribution row appears when at least one
     * prediction has a non-null placeId.
     */
    private val hasPlaceApiResults: Boolean = predictions.any { it.placeId != null }

    companion object {
        private const val TYPE_PREDICTION = 1
        private const val TYPE_GOOGLE_LOGO = 2
        private const val TYPE_SEARCH_BUTTON = 3

        private const val MAX_DISPLAY_SEARCH_TEXT_LENGTH = 18
    }

    /**
     * Removes the search button's offset; with the button shown, position 1 maps to
     * predictions[0].
     */
    private fun toPredictionIndex(position: Int): Int {
        return position - (if (viewModel.isShownSearchButton()) 1 else 0)
    }

    /**
     * Example: 3 predictions, button shown and one placeId present gives 5 rows: button at 0,
     * predictions at 1 to 3, logo at 4.
     */
    override fun getItemCount(): Int {
        return predictions.size +
                (if (viewModel.isShownSearchButton()) 1 else 0) +
                (if (hasPlaceApiResults) 1 else 0)
    }

    override fun getItemViewType(position: Int): Int {
        // The button check comes first, so it claims row 0 even when the logo would also qualify
        // there.
        return if (viewModel.isShownSearchButton() && position == 0) {
            TYPE_SEARCH_BUTTON
        } else if (hasPlaceApiResults && position == itemCount - 1) {
            TYPE_GOOGLE_LOGO
        } else {
            TYPE_PREDICTION
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewBinding>, position: Int) {
        when (getItemViewType(position)) {
            TYPE_PREDICTION -> {
                val binding = holder.binding as ViewLocationPredictionItemBinding
                val prediction = predictions[toPredictionIndex(position)]
                binding.name.text = prediction.name
                binding.address.text = prediction.address
                // Name-only predictions drop the address line instead of leaving an empty gap.
                binding.address.visibility = if (TextUtils.isEmpty(prediction.address)) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                // Set on every bind because the lambda captures this row's prediction; a recycled
                // holder would otherwise keep the previous one.
                binding.root.setOnClickListener {
                    viewModel.onPredictionSelected(prediction)
                }
            }

            TYPE_GOOGLE_LOGO -> {
                // no op
            }

            TYPE_SEARCH_BUTTON -> {
                val binding = holder.binding as ViewLocationSearchButtonItemBinding
                // With no selected prediction the bind returns early and the button text is left
                // as it was.
                val originalName = viewModel.selectedPrediction?.name ?: return
                // Names longer than 18 characters are cut and marked, so a 25-character name
                // becomes its first 18 characters plus "...", while an 18-character name passes
                // unchanged.
                binding.searchText.text = binding.root.context.getString(
                    StringResources.location_prediction_search_button,
                    originalName.take(MAX_DISPLAY_SEARCH_TEXT_LENGTH) +
                            if (originalName.length > MAX_DISPLAY_SEARCH_TEXT_LENGTH) {
                                "..."
                            } else {
                                ""
                            }
                ).parseIOSHighlightText(
                    ContextCompat.getColor(
                        binding.root.context,
                        ColorResources.text_primary
                    ),
                    true
                )
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ViewBinding> {
        return when (viewType) {
            TYPE_GOOGLE_LOGO -> {
                BindingViewHolder(
                    PoweredByGoogleItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            TYPE_SEARCH_BUTTON -> {
                val binding = ViewLocationSearchButtonItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                // Attached once at creation, since the action needs no per-row data.
                binding.root.setOnClickListener {
                    viewModel.onSearchButtonClick()
                }
                BindingViewHolder(binding)
            }

            else -> {
                // Every other view type, including TYPE_PREDICTION, gets the prediction layout.
                BindingViewHolder(
                    ViewLocationPredictionItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }
}
