/*
 * Shows a fixed list of seven members, labelled Member1 to Member7, through MemberList. Member
 * clicks do nothing.
 */
package works.jubilee.timetree.features.calendarsettings.composables.single

import androidx.compose.runtime.Composable
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

internal object MemberListContent {
  private fun noOp() {}

  /**
   * メンバーリストコンテンツ
   *
   * メンバーリスト表示のコンテンツ。メンバー一覧を描画するのみ。
   */
  @Composable
  operator fun invoke() {
    // The list is not remembered, so every recomposition builds it again.
    val members: List<CalendarUserDomainModel.RealUser> = listOf(
      createMember("Member1"),
      createMember("Member2"),
      createMember("Member3"),
      createMember("Member4"),
      createMember("Member5"),
      createMember("Member6"),
      createMember("Member7"),
    )

    MemberList(
      members = members,
      onClick = { noOp() },
    )
  }
}
