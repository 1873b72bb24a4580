/*
 * Hosts a location search screen and hands the chosen place back to the caller as an activity
 * result. A caller builds the launch intent with newIntent, which may carry a prefilled prediction
 * and a toolbar tint color. onCreate tints the toolbar and, on first creation only, adds the
 * search fragment seeded with that prediction. The fragment reports picks through
 * onLocationSelected, which records the pick and closes the screen at once when the pick came from
 * a prediction. On finish, a result is set only if a pick was recorded, carrying the prediction, a
 * suggestion-source label and whether the user backed out.
 */
package works.jubilee.timetree.ui.locationpicker

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.res.ThemeColorResources as AttrIds
import works.jubilee.timetree.ViewIds as IdResources
import works.jubilee.timetree.LayoutIds
import designsystem.obtainThemeColor
import works.jubilee.timetree.core.xt.setTint
import works.jubilee.timetree.core.xt.setupWithActivity
import works.jubilee.timetree.databinding.ActivityLocationPickerBinding
import works.jubilee.timetree.db.LocationPrediction

class LocationPickerActivity : LocationPickerBaseActivity(), LocationSearchFragment.LocationSelectedListener {
    private var result: LocationPrediction? = null
    /**
     * Set only by onLocationSelected. While it is false, finish sets no result, so the caller
     * receives the platform's default canceled result.
     */
    private var isEdited: Boolean = false
    private var fromLocationPrediction: Boolean = false
    /**
     * Set by the back button and by toolbar navigation. It is reported in EXTRA_CANCELED while the
     * result code stays RESULT_OK.
     */
    private var isCanceled: Boolean = false

    override fun finish() {
        if (isEdited) {
            val intent = Intent()
            intent.putExtra(EXTRA_LOCATION_PREDICTION, result)
            // The label traces as follows: a pick from a prediction with lastSelectedAt 0 gives
            // "nearby", and any other prediction pick gives "recents". A manual pick gives
            // "direct" when result is non-null, or null otherwise.
            val logVenueSuggest =
                    if (fromLocationPrediction) {
                        if (result!!.lastSelectedAt == 0L) {
                            "nearby"
                        } else if (fromLocationPrediction) {
                            "recents"
                        } else if (result != null) {
                            "direct"
                        } else null
                    } else if (fromLocationPrediction) {
                        "recents"
                    } else if (result != null) {
                        "direct"
                    } else null
            intent.putExtra(EXTRA_LOG_VENUE_SUGGEST, logVenueSuggest)
            intent.putExtra(EXTRA_CANCELED, isCanceled)
            setResult(RESULT_OK, intent)
        }
        super.finish()
    }

    override fun onBackPressed() {
        isCanceled = true
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityLocationPickerBinding>(this, LayoutIds.activity_location_picker)

        binding.toolbar.toolbar.setupWithActivity(this, doOnClick = {
            isCanceled = true
            finish()
        })

        // Falls back to the theme brand color when the caller passed no color.
        var color = intent.getIntExtra(EXTRA_BASE_COLOR, obtainThemeColor(AttrIds.brandColor))

        binding.toolbar.toolbar.setTint(color)


        // Skipped on recreation, because the fragment manager restores the existing fragment and
        // adding it again would stack a second one.
        if (savedInstanceState == null) {
            val locationPrediction: LocationPrediction? = intent.getParcelableExtra(EXTRA_LOCATION_PREDICTION)
            supportFragmentManager
                    .beginTransaction()
                    .add(IdResources.content, LocationSearchFragment.newInstance(locationPrediction), null)
                    .commit()
        }
    }

    override fun onLocationSelected(result: LocationPrediction?, fromLocationPrediction: Boolean) {
        this.result = result
        this.isEdited = true
        this.fromLocationPrediction = fromLocationPrediction
        // A manual selection only records the pick and the screen stays open. A later back press
        // or toolbar tap still returns that pick, with canceled set to true.
        if (fromLocationPrediction) {
            finish()
        }
    }

    companion object {
        const val EXTRA_LOCATION_PREDICTION = "location_prediction"
        const val EXTRA_BASE_COLOR = "location_base_color"
        const val EXTRA_LOG_VENUE_SUGGEST = "log_venue_suggest"
        const val EXTRA_CANCELED = "canceled"

        @JvmStatic
        fun newIntent(context: Context, locationName: String?, color: Int): Intent {
            val intent = Intent(context, LocationPickerActivity::class.java)
            // A null or empty name sends no prediction, so the fragment starts empty.
            if (locationName != null && locationName.isNotEmpty()) {
                val locationPrediction = LocationPrediction()
                locationPrediction.name = locationName
                intent.putExtra(EXTRA_LOCATION_PREDICTION, locationPrediction)
            }
            intent.putExtra(EXTRA_BASE_COLOR, color)
            return intent
        }
    }


}
