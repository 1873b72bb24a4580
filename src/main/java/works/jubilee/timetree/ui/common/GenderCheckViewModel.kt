/*
 * A data-binding view model for one gender option with a check mark. It exposes the gender, an
 * optional custom text, a localized label and a check drawable that layouts can observe. Selection
 * lives in an ObservableBoolean whose callback swaps the check between an untinted drawable and a
 * copy tinted with the brand color.
 */
package works.jubilee.timetree.ui.common

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.res.ThemeColorResources
import app.resources3.DrawableIds
import app.resources4.StringResources
import designsystem.obtainThemeColor
import works.jubilee.timetree.constant.Gender

class GenderCheckViewModel(private val context: Context, isSelected: Boolean, gender: Gender, genderCustomText: String? = null) {
    var color = ObservableInt(context.obtainThemeColor(ThemeColorResources.brandColor))
    var gender: ObservableField<Gender> = ObservableField(gender)
    var genderCustomText: ObservableField<String?> = ObservableField(genderCustomText)
    val genderDisplayText: String
    var defaultCheck: Drawable
    var selectedCheck: Drawable
    var check: ObservableField<Drawable>
    var isSelected: ObservableBoolean

    /**
     * Setting a different value fires SelectionCheckCallback, which updates check.
     */
    fun setIsSelectedValue(isSelected: Boolean) {
        this.isSelected.set(isSelected)
    }

    fun isSelectedValue(): Boolean {
        return isSelected.get()
    }

    init {
        ObservableField<Any?>()
        // Any gender other than the three listed gets an empty label.
        genderDisplayText = when (gender) {
            Gender.MALE -> context.resources.getString(StringResources.male)
            Gender.FEMALE -> context.resources.getString(StringResources.female)
            Gender.CUSTOM -> context.resources.getString(StringResources.custom)
            else -> ""
        }
        defaultCheck = ContextCompat.getDrawable(context, DrawableIds.oval_label_check)!!
        // mutate() gives this copy its own state, so the color filter below leaves defaultCheck
        // untinted.
        selectedCheck = ContextCompat.getDrawable(context, DrawableIds.oval_label_check)!!.mutate()
        // The tint uses the color at construction time; later changes to color do not re-tint it.
        selectedCheck.colorFilter = PorterDuffColorFilter(color.get(), PorterDuff.Mode.SRC_ATOP)
        check = ObservableField(defaultCheck)

        // The callback swaps the check drawable whenever the selection changes
        val ob = ObservableBoolean()
        // The callback must be added before set() and after check exists. If isSelected is true,
        // the change from false notifies it, and check becomes selectedCheck. If false, there is
        // no change and check stays defaultCheck.
        ob.addOnPropertyChangedCallback(SelectionCheckCallback(ob, this))
        ob.set(isSelected)
        this.isSelected = ob
    }

    private class SelectionCheckCallback(private val ob: ObservableBoolean, private val owner: GenderCheckViewModel) : Observable.OnPropertyChangedCallback() {
        /**
         * It reads ob directly because it can fire before owner.isSelected is assigned.
         */
        override fun onPropertyChanged(observable: Observable, propertyId: Int) {
            if (ob.get()) {
                owner.check.set(owner.selectedCheck)
            } else {
                owner.check.set(owner.defaultCheck)
            }
        }
    }
}
