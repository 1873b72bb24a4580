/*
 * Lets the user edit an overview text handed in through the launching intent and hands back the
 * trimmed text as the activity result. createIntent stores the starting text under an extra, and
 * onCreate seeds a Compose text state from it. On every edit, the screen recomposes and re-checks
 * the trimmed length against 300. That check drives both the field's error flag and a count
 * message. The top bar's back action and the system back button both go through confirm, which
 * sets a result only when the text is within the limit and then finishes the activity.
 */
package works.jubilee.timetree.cyranix.ui.components

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.resources4.StringResources
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.ScreenTheme

/**
 * A screen to input an official calendar's overview
 */
class CyraNixOverviewInputActivity : CyraNixOverviewInputActivityBase() {

    companion object {
        private const val EXTRA_OVERVIEW = "overview"
        /**
         * Callers read the edited text from the result intent under this key. It is the same
         * string as the input extra, but it travels on a separate Intent.
         */
        const val RESULT_OVERVIEW = "overview"

        /**
         * The given overview becomes the initial field text. The caller has to start the activity
         * for a result to receive the edited value.
         */
        fun createIntent(context: Context, overview: String): Intent {
            return Intent(context, CyraNixOverviewInputActivity::class.java)
                .apply { putExtra(EXTRA_OVERVIEW, overview) }
        }
    }

    private fun isWithinLimit(text: String): Boolean {
        // Whitespace at either end is not counted, so 298 characters plus surrounding spaces still
        // pass. Exactly 300 is allowed, and 301 fails.
        return text.trim().length <= 300
    }

    private fun confirm(textState: TextFieldValue) {
        if (isWithinLimit(textState.text)) {
            val result = Intent().apply {
                putExtra(RESULT_OVERVIEW, textState.text.trim())
            }
            // The result carries the trimmed text, not the raw field value.
            setResult(Activity.RESULT_OK, result)
        }
        // Finishing happens on both branches. When the text is over the limit no result was set,
        // so the caller gets Android's default RESULT_CANCELED with no data.
        finish()
    }

    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // remember keeps the same state across recompositions. A missing extra starts the
            // field empty.
            val textState = remember {
                mutableStateOf(
                    TextFieldValue(
                        intent.getStringExtra(EXTRA_OVERVIEW) ?: ""
                    )
                )
            }
            // This is recomputed on each recomposition from the current text, so the error display
            // follows every keystroke.
            val isError = !isWithinLimit(textState.value.text)
            ScreenTheme {
                Scaffold(
                    topBar = {
                        CyraNixComponentsDefaultTopAppBar(
                            title = stringResource(id = StringResources.public_calendar_pverview_title),
                            onBackPressed = {
                                confirm(textState.value)
                            }
                        )
                    }
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // maxLines only limits the visible lines and does not cap length. Text
                        // over 300 characters can still be typed and is only flagged.
                        CyraNixComponentsTextField(
                            value = textState.value,
                            onValueChange = { textState.value = it },
                            label = {
                                Text(
                                    stringResource(id = works.jubilee.timetree.R.string.official_calendar_overview)
                                )
                            },
                            isError = isError,
                            maxLines = 8,
                            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp)
                        )
                        // The message fills in the current trimmed count and the limit, for
                        // example 305 and 300.
                        if (isError) {
                            Text(
                                modifier = Modifier
                                    .padding(horizontal = 16.dp, vertical = 10.dp)
                                    .fillMaxWidth(),
                                text = String.format(
                                    stringResource(id = StringResources.pubcal_over_max_length),
                                    textState.value.text.trim().length,
                                    300
                                ),
                                color = AppTheme.colors.error,
                                style = AppTheme.typography.caption,
                                fontWeight = FontWeight.W500
                            )
                        }
                    }
                }
            }
            // Intercepting system back sends it through confirm as well, so leaving by either
            // route applies the same limit check before finishing.
            BackHandler {
                confirm(textState.value)
            }
        }
    }
}
