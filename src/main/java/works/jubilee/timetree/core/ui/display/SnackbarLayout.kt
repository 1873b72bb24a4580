package works.jubilee.timetree.core.ui.display

import android.content.Context

/**
 * A layout specification for snackbars.
 */
sealed class SnackbarLayout(
  /**
   * The style set of snackbars with this layout.
   */
  internal open val snackbarStyle: SnackbarStyle = SnackbarStyle.default(),
) {
  /**
   * A layout which a snackbar fills the full width of its parent view.
   */
  data object FullWidth : SnackbarLayout()

  /**
   * A custom layout for snackbars.
   */
  class Custom private constructor(
    override val snackbarStyle: SnackbarStyle,
  ) : SnackbarLayout(snackbarStyle) {
    companion object {
      /**
       * Creates a [SnackbarLayout.Custom] instance based on the toast-like snackbar style.
       *
       * @param context a context to resolve resources
       * @param builder overrides values of the toast-like snackbar style
       */
      fun create(
        context: Context,
        builder: SnackbarStyle.Builder.() -> Unit = {},
      ): Custom {
        // The caller's builder runs after the toast-like values are copied, so whatever it sets
        // replaces them.
        return Custom(
          SnackbarStyle.Builder.run {
            SnackbarStyle.createToastLikeDefaults(context)
              .buildUpon(context, builder)
          }
        )
      }
    }
  }
}
