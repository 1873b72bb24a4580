/*
 * Shows one fixed list of predictions in a RecyclerView. A search button row can come first, and a
 * "powered by Google" row comes last when any prediction has a placeId. Whether the button shows
 * is asked from the view model on every call, so prediction positions shift by one while it is
 * visible. Taps on prediction rows and on the button are passed back to the view model, which owns
 * the selection.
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
import works.jubilee.timetree.databinding.LocationPredictionItemBinding
import works.jubilee.timetree.databinding.LocationSearchButtonItemBinding
import works.jubilee.timetree.databinding.PoweredByGoogleItemBinding
import works.jubilee.timetree.ui.common.BindingViewHolder

internal class PredictionAdapter(
    private val predictions: List<LocationPredictionDomainModel>,
    private val viewModel: LocationPickerViewModel,
) : RecyclerView.Adapter<BindingViewHolder<ViewBinding>>() {

    /**
     * Computed once from the fixed list; a single prediction with a placeId is enough to add the
     * trailing logo row.
     */
    private val hasPlaceApiResults: Boolean = predictions.any { it.placeId != null }

    /**
     * Converts an adapter position to a list index; with the button shown, position 1 becomes
     * index 0.
     */
    private fun toPredictionIndex(position: Int): Int {
        var count = position
        if (viewModel.isShownSearchButton()) {
            // reduce 1 for search button
            count--
        }

        return count
    }

    /**
     * For example, 3 predictions with the button shown and a placeId present give 5 rows: button,
     * three predictions, logo.
     */
    override fun getItemCount(): Int {
        var count = predictions.size
        if (viewModel.isShownSearchButton()) {
            // show 1 for search button
            count++
        }
        if (hasPlaceApiResults) {
            // show 1 for google logo
            count++
        }
        return count
    }

    /**
     * The button check comes first, so position 0 is the button whenever it shows. The logo always
     * takes the last position.
     */
    override fun getItemViewType(position: Int): Int {
        if (viewModel.isShownSearchButton() && position == 0) {
            return TYPE_SEARCH_BUTTON
        }

        if (hasPlaceApiResults && (position == itemCount - 1)) {
            return TYPE_GOOGLE_LOGO
        }

        return TYPE_PREDICTION
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewBinding>, position: Int) {
        when (getItemViewType(position)) {
            TYPE_PREDICTION -> {
                val itemBinding = holder.binding as LocationPredictionItemBinding
                // getItemViewType has already excluded the button and logo positions, so the
                // mapped index lies within the list.
                val predicate = predictions[toPredictionIndex(position)]
                itemBinding.name.text = predicate.name
                // A null address is shown as empty text, and the address view is hidden.
                itemBinding.address.text = predicate.address ?: ""
                itemBinding.address.visibility =
                    if (TextUtils.isEmpty(predicate.address)) View.GONE else View.VISIBLE
                itemBinding.root.setOnClickListener {
                    viewModel.onPredictionSelected(predicate)
                }
            }
            TYPE_SEARCH_BUTTON -> {
                val itemBinding = holder.binding as LocationSearchButtonItemBinding
                // A 25-character name shows as its first 18 characters plus "...". With no
                // selection the text is left unset.
                viewModel.selectedPrediction?.name?.let {
                    val visibleText =
                        if (it.length > MAX_DISPLAY_SEARCH_TEXT_LENGTH) "${
                            it.take(
                                MAX_DISPLAY_SEARCH_TEXT_LENGTH
                            )
                        }..." else it

                    itemBinding.searchText.text =
                        itemBinding.root.context.getString(
                            StringResources.location_prediction_search_button,
                            visibleText
                        ).parseIOSHighlightText(
                            ContextCompat.getColor(itemBinding.root.context, ColorResources.text_primary),
                            true,
                        )
                }
            }
        }
    }

    /**
     * The button's click listener is set once, at inflation, because that row holds no
     * per-position data. The logo row needs no binding, and any other type gets a prediction row.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ViewBinding> {
        return when (viewType) {
            TYPE_SEARCH_BUTTON -> {
                BindingViewHolder(
                    LocationSearchButtonItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ).also {
                        it.root.setOnClickListener {
                            viewModel.onSearchButtonClick()
                        }
                    }
                )
            }
            TYPE_GOOGLE_LOGO -> {
                BindingViewHolder(
                    PoweredByGoogleItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            else -> {
                BindingViewHolder(
                    LocationPredictionItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    companion object {
        /**
         * View-type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder.
         */
        private const val TYPE_PREDICTION = 1
        private const val TYPE_GOOGLE_LOGO = 2
        private const val TYPE_SEARCH_BUTTON = 3

        /**
         * Longest selected name shown in the search button before it is cut and followed by an
         * ellipsis.
         */
        private const val MAX_DISPLAY_SEARCH_TEXT_LENGTH = 18
    }
}
