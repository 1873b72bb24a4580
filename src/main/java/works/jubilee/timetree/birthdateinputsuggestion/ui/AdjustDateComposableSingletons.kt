/*
 * Holds two fixed composable lambdas that each draw IncomingBirthdayAdjustDateScreen inside
 * ModalDialogContainer with the same hard-coded date, Child target and do-nothing callbacks. They
 * differ only in isLastDate, so the screen can be shown in both of its last-date states.
 */
package works.jubilee.timetree.birthdateinputsuggestion.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat
import birthday.BirthdayTarget
import org.threeten.bp.LocalDate
import works.jubilee.timetree.core.composables.ModalDialogContainer

object AdjustDateComposableSingletons {
    /**
     * Takes the first locale from the current configuration, falling back to the adjusted default
     * list; the non-null assertion throws if that list is empty too.
     */
    val adjustDateContentLambda: @Composable () -> Unit = {
        val locale = ConfigurationCompat.getLocales(LocalConfiguration.current).get(0) ?: LocaleListCompat.getAdjustedDefault().get(0)!!
        ModalDialogContainer {
            // The empty callbacks mean taps on previous or next date change nothing on screen.
            IncomingBirthdayAdjustDateScreen(
                date = LocalDate.of(2023, 2, 2),
                isLastDate = false,
                locale = locale,
                target = BirthdayTarget.Child,
                onPickPrevDate = { /*no-op*/ },
                onPickNextDate = { _,_ ->  /*no-op*/ },
            )
        }
    }

    /**
     * Same as adjustDateContentLambda except isLastDate is true.
     */
    val adjustDateTrueContentLambda: @Composable () -> Unit = {
        val locale = ConfigurationCompat.getLocales(LocalConfiguration.current).get(0) ?: LocaleListCompat.getAdjustedDefault().get(0)!!
        ModalDialogContainer {
            IncomingBirthdayAdjustDateScreen(
                date = LocalDate.of(2023, 2, 2),
                isLastDate = true,
                locale = locale,
                target = BirthdayTarget.Child,
                onPickPrevDate = { /*no-op*/ },
                onPickNextDate = { _,_ ->  /*no-op*/ },
            )
        }
    }

}
