package works.jubilee.timetree.core.ui.display

import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import designresources.R
import designsystem.compatColor
import designsystem.obtainThemeColor

/**
 * A style for snackbars.
 *
 * This class lets a client specify values for properties, and provides default values for
 * properties that are not specified.
 *
 * Use the [Builder] to create instances of this class.
 *
 * With [Builder.Companion.buildUpon], the receiver instance provides its non-null values as the
 * starting values of a new builder, and then you can specify other values if you want to
 * override the inherited values.
 *
 * ```
 * // use default values
 * val style = SnackbarStyle.create(context).build()
 *
 * // build a new style based on the existing one, and override some properties' values.
 * val newStyle = with(SnackbarStyle.Builder) {
 *   style.buildUpon(context) {
 *     backgroundColorResource(R.color.colorPrimary)
 *   }
 * }
 * ```
 */
class SnackbarStyle private constructor(
  @Px val bottomMargin: Int?,
  @Px val horizontalMargin: Int?,
  @DrawableRes val backgroundResource: Int,
  @ColorInt val backgroundColor: Int?,
  @ColorInt val actionButtonTextColor: Int?,
) {
  /**
   * Builder to create [SnackbarStyle] instances.
   */
  class Builder(
    private val context: Context,
  ) {
    /**
     * Each property starts from the all-null defaults, so anything never set stays null, and the
     * background resource stays 0.
     */
    private var bottomMargin: Int? = defaults.bottomMargin
    private var horizontalMargin: Int? = defaults.horizontalMargin
    private var backgroundResource: Int = defaults.backgroundResource
    private var backgroundColor: Int? = defaults.backgroundColor
    private var actionButtonTextColor: Int? = defaults.actionButtonTextColor

    companion object {
      /**
       * Created once and shared by every Builder. default() needs no Context, so it can be built
       * without one.
       */
      private val defaults: SnackbarStyle = SnackbarStyle.default()

      fun SnackbarStyle.buildUpon(
        context: Context,
        builder: Builder.() -> Unit,
      ): SnackbarStyle = Builder(context).apply {
        // A non-null value on the receiver wins. A null one keeps the builder's current value,
        // which is still the default at this point.
        bottomMargin = this@buildUpon.bottomMargin ?: bottomMargin
        horizontalMargin = this@buildUpon.horizontalMargin ?: horizontalMargin
        // This property is not nullable, so it is always copied, even when it is 0.
        backgroundResource = this@buildUpon.backgroundResource
        backgroundColor = this@buildUpon.backgroundColor ?: backgroundColor
        actionButtonTextColor =
          this@buildUpon.actionButtonTextColor ?: actionButtonTextColor
        // The caller's block runs after the inherited values are copied, so its settings override
        // them.
        builder(this)
      }.build()
    }

    fun bottomMargin(@Px bottomMargin: Int): Builder = this.apply {
      this.bottomMargin = bottomMargin
    }

    fun bottomMarginResource(@DimenRes bottomMarginRes: Int): Builder = this.apply {
      // getDimensionPixelOffset truncates to whole pixels. For example, 20dp at density 2.625 is
      // 52.5, which becomes 52.
      bottomMargin = context.resources.getDimensionPixelOffset(bottomMarginRes)
    }

    fun horizontalMargin(@Px horizontalMargin: Int): Builder = this.apply {
      this.horizontalMargin = horizontalMargin
    }

    fun horizontalMarginResource(@DimenRes horizontalMarginRes: Int): Builder = this.apply {
      horizontalMargin = context.resources.getDimensionPixelOffset(horizontalMarginRes)
    }

    fun backgroundResource(@DrawableRes backgroundResource: Int): Builder = this.apply {
      this.backgroundResource = backgroundResource
    }

    fun backgroundColor(@ColorInt backgroundColor: Int): Builder = this.apply {
      this.backgroundColor = backgroundColor
    }

    fun backgroundColorAttribute(@AttrRes backgroundColorAttrRes: Int): Builder = this.apply {
      // The color is resolved right away from the builder's context theme, not when the snackbar
      // is shown.
      backgroundColor = context.obtainThemeColor(backgroundColorAttrRes)
    }

    fun backgroundColorResource(@ColorRes backgroundColorRes: Int): Builder = this.apply {
      backgroundColor = context.compatColor(backgroundColorRes)
    }

    fun actionButtonColor(@ColorInt actionButtonTextColor: Int): Builder = this.apply {
      this.actionButtonTextColor = actionButtonTextColor
    }

    fun actionButtonColorAttribute(@AttrRes actionButtonTextColorAttrRes: Int): Builder = this.apply {
      actionButtonTextColor = context.obtainThemeColor(actionButtonTextColorAttrRes)
    }

    fun actionButtonColorResource(@ColorRes actionButtonTextColorRes: Int): Builder = this.apply {
      actionButtonTextColor = context.compatColor(actionButtonTextColorRes)
    }

    /**
     * Each call takes a fresh snapshot, so later setter calls do not change styles that were
     * already built.
     */
    fun build(): SnackbarStyle = SnackbarStyle(
      bottomMargin = bottomMargin,
      horizontalMargin = horizontalMargin,
      backgroundResource = backgroundResource,
      backgroundColor = backgroundColor,
      actionButtonTextColor = actionButtonTextColor,
    )
  }

  companion object {
    /**
     * Creates a [SnackbarStyle.Builder] instance with [context].
     */
    fun create(context: Context): Builder {
      return Builder(context)
    }

    /**
     * Creates a [SnackbarStyle] instance with default values based on toast-like snackbars.
     */
    fun createToastLikeDefaults(context: Context): SnackbarStyle {
      // Each resource is resolved immediately against the given context.
      return create(context)
        .bottomMarginResource(R.dimen.space_16dp)
        .horizontalMarginResource(R.dimen.space_20dp)
        .backgroundResource(R.drawable.snackbar_background_toastlike)
        .backgroundColorResource(R.color.snackbar_background)
        .actionButtonColorAttribute(R.attr.iconTintColorAccent)
        .build()
    }

    /**
     * Creates a [SnackbarStyle] instance with empty values.
     */
    fun default(): SnackbarStyle {
      // Nulls mean the property is not specified.
      return SnackbarStyle(
        bottomMargin = null,
        horizontalMargin = null,
        backgroundResource = 0,
        backgroundColor = null,
        actionButtonTextColor = null,
      )
    }
  }
}
