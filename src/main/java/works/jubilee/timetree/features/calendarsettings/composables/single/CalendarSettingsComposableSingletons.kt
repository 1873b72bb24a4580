package works.jubilee.timetree.features.calendarsettings.composables.single

import androidx.compose.runtime.Composable

/**
 * カレンダー設定画面の Composable のラムダオブジェクトを提供
 */
internal object CalendarSettingsComposableSingletons {

  /**
   * メンバーリストコンテンツ
   *
   * メンバーリスト表示のコンテンツ。
   */
val memberListContentLambda: @Composable () -> Unit = {
    MemberListContent()
}

  /**
   * 設定コンテンツ
   *
   * 設定画面のコンテンツ。
   */
val settingsContentLambda: @Composable () -> Unit = {
    SettingsContent()
}
}
