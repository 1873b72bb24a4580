/*
 * Builds a horizontal row holding an optional text label and a two-button Material toggle group,
 * and presents the group as one on/off switch. The constructor wraps the context in a theme
 * overlay before the superclass runs. Then `init` inflates the row and reads styled attributes for
 * the label, the initial state and the texts of both buttons. `isChecked` reads and writes the
 * group through the checked button id. The group's checked events reach `onCheckedChangeListener`
 * only when they concern the "on" button.
 */
package works.jubilee.timetree.widget.togglebutton

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.get
import com.google.android.material.button.MaterialButtonToggleGroup
import works.jubilee.timetree.R.attr as AttrIds
import works.jubilee.timetree.R.layout as LayoutRes
import works.jubilee.timetree.R.style as StyleRes
import works.jubilee.timetree.R.styleable as StyleableRes
import works.jubilee.timetree.R.id as ViewIds
import com.google.android.material.theme.overlay.MaterialThemeOverlay as ThemeContextWrapper

class ToggleButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = DEFAULT_STYLE_ATTR_RES,
  defStyleRes: Int = DEFAULT_STYLE_RES
) : LinearLayout(wrapContext(context, attrs), attrs, defStyleAttr, defStyleRes) {

  /**
   * Lazy so the lookup runs only after `init` has inflated the row, because the `requireNotNull`
   * would fail before that.
   */
  private val toggleGroup by lazy { findToggleGroup() }
  var onCheckedChangeListener: ((isChecked: Boolean) -> Unit)? = null

  init {
    orientation = HORIZONTAL
    gravity = Gravity.CENTER_VERTICAL
    val root = LayoutInflater.from(this.context)
      .inflate(LayoutRes.toggle_button_row, this, true)

    val styledAttributes = context.obtainStyledAttributes(
      attrs,
      StyleableRes.ToggleButton,
      DEFAULT_STYLE_ATTR_RES,
      DEFAULT_STYLE_RES
    )

    with(root) {
      findViewById<TextView?>(ViewIds.option_label)?.run {
        // A resource reference gives a non-zero id, which `setText(id)` resolves; a literal string
        // gives 0, so the raw text is used instead, and that is null when the attribute is unset.
        styledAttributes.getResourceId(StyleableRes.ToggleButton_optionLabel, 0).let {
          if (it == 0) {
            text = styledAttributes.getText(StyleableRes.ToggleButton_optionLabel)
          } else {
            setText(it)
          }
        }
      }

      with(findViewById<MaterialButtonToggleGroup>(ViewIds.option_toggle)!!) {
        // Runs before the listener is added below, so the initial state never reaches
        // `onCheckedChangeListener`.
        applyCheckedState(
          this,
          styledAttributes.getBoolean(
            StyleableRes.ToggleButton_initialOptionState,
            false
          )
        )

        // Relies on the layout order: child 0 is the "on" button and child 1 the "off" button; a
        // missing or non-TextView child throws here.
        with(this[0] as TextView) {
          styledAttributes.getResourceId(StyleableRes.ToggleButton_labelOn, 0).let {
            if (it == 0) {
              text = styledAttributes.getText(StyleableRes.ToggleButton_labelOn)
            } else {
              setText(it)
            }
          }
        }

        with(this[1] as TextView) {
          styledAttributes.getResourceId(StyleableRes.ToggleButton_labelOff, 0).let {
            if (it == 0) {
              text = styledAttributes.getText(StyleableRes.ToggleButton_labelOff)
            } else {
              setText(it)
            }
          }
        }

        addOnButtonCheckedListener { group, checkedId, isChecked ->
          onToggleButtonChecked(group, checkedId, isChecked)
        }
      }
    }

    // Recycled only after every attribute read above, since the array must not be used afterwards.
    styledAttributes.recycle()
  }

  private fun isToggleOn(group: MaterialButtonToggleGroup): Boolean =
    group.checkedButtonId == ViewIds.toggle_on

  private fun applyCheckedState(
    toggle: MaterialButtonToggleGroup,
    checkState: Boolean
  ) {
    toggle.check(if (checkState) ViewIds.toggle_on else ViewIds.toggle_off)
  }

  /**
   * Setting it calls `check`, which fires the group listener, so programmatic changes notify
   * `onCheckedChangeListener` just as taps do.
   */
  var isChecked: Boolean
    get() = isToggleOn(toggleGroup)
    set(value) = applyCheckedState(toggleGroup, value)

  private fun onToggleButtonChecked(
    group: MaterialButtonToggleGroup,
    checkedId: Int,
    isChecked: Boolean
  ) {
    // Events for the off button are ignored. The on button's own checked flag equals the switch
    // state, so each change is reported once, e.g. unchecking toggle_on delivers false.
    if (checkedId == ViewIds.toggle_on) {
      onCheckedChangeListener?.invoke(isChecked)
    }
  }

  private fun findToggleGroup(): MaterialButtonToggleGroup =
    requireNotNull(findViewById<MaterialButtonToggleGroup>(ViewIds.option_toggle))

  companion object {
    private val DEFAULT_STYLE_ATTR_RES = AttrIds.toggleButtonStyle
    private val DEFAULT_STYLE_RES = StyleRes.Widget_Default_ToggleButton

    // In the companion because it must run as a superclass constructor argument, before the
    // instance exists.
    fun wrapContext(
      context: Context,
      attrs: AttributeSet?,
      defStyleAttr: Int = DEFAULT_STYLE_ATTR_RES,
      defStyleRes: Int = DEFAULT_STYLE_RES
    ): Context = ThemeContextWrapper.wrap(context, attrs, defStyleAttr, defStyleRes)
  }
}
