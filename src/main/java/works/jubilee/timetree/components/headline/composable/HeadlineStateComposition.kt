/*
 * Remembers one HeadlineState for each key and keeps it matched to the given view state. A
 * launched effect turns the view state into the matching set call. A disposable effect releases
 * the state's controller when the key changes or the caller leaves composition.
 */
package works.jubilee.timetree.components.headline.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember

/**
 * スケルトンの表示位置情報を管理する
 *
 * スケルトンが非表示時にスタイルが参照されないようviewStateで適切に制御すること
 *
 * @param key LaunchedEffect のキーの生成に使用する値をセットする
 * @param viewState スケルトンの表示状態をセットする HeadlineState.HeadlineViewState（必須）
 * @param floatingViewHeightInDp スケルトンのviewの高さ、HeadlineViewState.Floating で使用する
 * @param expandLayoutHeightInDp スケルトンを表示する layout の高さ
 * @return HeadlineHeightController に対応した、現在のスケルトンヘッダーの状態を持つ HeadlineState
 */
@Composable
fun rememberHeadlineStateComposition(
    key: String? = "headlineStateCompositionDefault",
    viewState: HeadlineState.HeadlineViewState,
    floatingViewHeightInDp: Float? = null,
    expandLayoutHeightInDp: Float? = null,
): HeadlineState {
    // A new key builds a new HeadlineState. The same key keeps the same one across recompositions.
    val state = remember(key) { HeadlineState() }

    // Reruns when the key, the mode or either height changes. For example, changing
    // floatingViewHeightInDp while in Expand still reruns the effect and calls setExpand again.
    LaunchedEffect(key, viewState.ordinal, floatingViewHeightInDp, expandLayoutHeightInDp) {
        when (viewState) {
            HeadlineState.HeadlineViewState.Default -> state.setDefault()
            HeadlineState.HeadlineViewState.Expand -> state.setExpand(expandLayoutHeightInDp)
            HeadlineState.HeadlineViewState.Floating -> state.setFloating(floatingViewHeightInDp)
            else -> state.setHide()
        }
    }

    // Keyed the same way as remember, so the state released here is always the one built for that
    // key.
    DisposableEffect(key) {
        object: DisposableEffectResult {
            override fun dispose() {
                state.release()
            }
        }
    }
    return state
}
