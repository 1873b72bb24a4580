/*
 * Two composable lambdas, each wrapping IncomingBirthdayAdjustDateScreen in a ModalDialogContainer
 * with a fixed date, the current locale, BirthdayTarget.Child and no-op callbacks.
 */
package works.jubilee.timetree.birthdateinputsuggestion.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat
import birthday.BirthdayTarget
import org.threeten.bp.LocalDate
import works.jubilee.timetree.core.composables.ModalDialogContainer

/**
 * Sample contents of the adjust-date screen shown inside a modal dialog.
 */
internal object AdjustDateScreenLambdas {
  val lambda1 = @Composable {
    // Takes the configuration's first locale, falling back to the first adjusted default locale;
    // the !! throws if that is null too.
    val locale = ConfigurationCompat.getLocales(LocalConfiguration.current).get(0)
      ?: LocaleListCompat.getAdjustedDefault().get(0)!!
    ModalDialogContainer {
      IncomingBirthdayAdjustDateScreen(
        LocalDate.of(2023, 2, 2),
        false,
        locale,
        BirthdayTarget.Child,
        {},
        { _, _ -> },
      )
    }
  }
  /**
   * Matches lambda1 except the second argument is true.
   */
  val lambda2 = @Composable {
    val locale = ConfigurationCompat.getLocales(LocalConfiguration.current).get(0)
      ?: LocaleListCompat.getAdjustedDefault().get(0)!!
    ModalDialogContainer {
      IncomingBirthdayAdjustDateScreen(
        LocalDate.of(2023, 2, 2),
        true,
        locale,
        BirthdayTarget.Child,
        {},
        { _, _ ->
        },
      )
    }
  }
}
