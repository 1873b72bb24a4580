/*
 * Lays out the settings screen in a column aligned to the top and start. It shows a Section
 * holding the member list, two invite buttons (the second disabled) and an album section with both
 * options on.
 */
package works.jubilee.timetree.features.calendarsettings.composables.single

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import works.jubilee.timetree.app.composables.section.Section
import works.jubilee.timetree.app.composables.section.SectionScope

internal object SettingsContent {
  /**
   * Section calls this as its content and adds one item that draws MemberListContent through the
   * shared lambda.
   */
  private fun sectionContent(scope: SectionScope) {
    scope.item(
      content = CalendarSettingsComposableSingletons.memberListContentLambda,
    )
  }

  /**
   * These handlers have empty bodies, so taps and toggles change no state.
   */
  private fun onInviteClick() {}
  private fun onSecondInviteClick() {}
  private fun onFirstAlbumToggle(it: Boolean) {}
  private fun onSecondAlbumToggle(it: Boolean) {}

  /**
   * 設定コンテンツ
   *
   * 設定画面のコンテンツ。メンバーセクション、邀請ボタン、アルバムセクションを組み合わせて表示する。
   */
  @Composable
  operator fun invoke() {
    Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      Section(
        content = ::sectionContent,
      )

      MemberInviteButton(onClick = ::onInviteClick)

      MemberInviteButton(enabled = false, onClick = ::onSecondInviteClick)

      // Both flags are constants rather than state, so toggling cannot change the values passed
      // in.
      AlbumSection(
        onDefaultAlbumToggle = ::onFirstAlbumToggle,
        onLastAlbumScrollToggle = ::onSecondAlbumToggle,
        isDefaultAlbumEnabled = true,
        isLastAlbumScrollEnabled = true,
      )
    }
  }
}
