/*
 * Lets the user enter an alias code and returns it to the calling screen once the view model
 * confirms it. The view model's initial state takes the code from the launch intent, and the
 * Compose screen redraws from each state it collects. Confirming calls `validate`, and the
 * observer finishes the activity with `RESULT_OK` and the code only when the confirm result
 * succeeds with `true`.
 */
package works.jubilee.timetree.cyranix.ui.components

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.viewModel
import works.jubilee.timetree.core.compose.ScreenTheme
import works.jubilee.timetree.cyranix.ui.components.AliasCodeViewModel.State as AliasCodeState

internal class CyraNixAliasCodeInputActivity : CyraNixAliasCodeInputActivityBase(), AliasCodeViewModel.InitialStateProvider,
    MavericksView {

    companion object {
        private const val EXTRA_ALIAS_CODE = "alias_code"
        const val RESULT_ALIAS_CODE = "alias_code"
        fun createIntent(context: Context, aliasCode: String): Intent {
            return Intent(context, CyraNixAliasCodeInputActivity::class.java).apply {
                // The literal key has the same value as `EXTRA_ALIAS_CODE`, so `initialState`
                // reads this extra back.
                putExtra("alias_code", aliasCode)
            }
        }
    }

    private val viewModel: AliasCodeViewModel by viewModel()

    /**
     * If the extra is absent, the state starts with an empty string rather than null.
     */
    override fun initialState(): AliasCodeState {
        return AliasCodeState(
            aliasCode = intent.getStringExtra(EXTRA_ALIAS_CODE).orEmpty()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val state = viewModel.collectAsState().value
            val aliasCode = state.aliasCode
            val invalidAliasCode = state.invalidAliasCode
            ScreenTheme {
                CyraNixAliasCodeInputScreen(
                    aliasCode = aliasCode,
                    invalidAliasCode = invalidAliasCode,
                    onBackPressed = { finish() },
                    onConfirmClick = { viewModel.validate(it) },
                    onClearAliasCodeCheckResult = { viewModel.clearAliasCodeCheckResult() },
                )
            }
        }
        observeConfirmResult()
    }

    private fun observeConfirmResult() {
        // `uniqueOnly()` makes the block run only when the alias code or confirm result changes. A
        // `false` result, a failure or a loading state leaves the screen open.
        viewModel.onEach(
            AliasCodeState::aliasCode,
            AliasCodeState::aliasCodeConfirmAsync,
            uniqueOnly()
        ) { aliasCode, confirmAsync ->
            if (confirmAsync is Success<Boolean> && confirmAsync.invoke()) {
                setResult(
                    Activity.RESULT_OK,
                    Intent().apply {
                        putExtra(RESULT_ALIAS_CODE, aliasCode)
                    }
                )
                finish()
            }
        }
    }

    /**
     * Empty because the Compose content collects state itself.
     */
    override fun invalidate() {
    }
}
