/*
 * Debug screen listing announcements next to two test buttons, stateless apart from a remembered
 * id list. All data and actions come from the caller: one button calls onPublishDateClearClick,
 * another passes a hard-coded sample announcement to onAnnouncementClick, and each row for an
 * entry in announcements shows its details plus two chips. Target membership is decided by id
 * against targetAnnouncements, and read state is derived from the caller's publishDate, so labels
 * change only when the caller supplies new values.
 */
package works.jubilee.timetree.ui.debug

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Chip
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.threeten.bp.Instant
import app.calendar4.SubscriptionFilter
import works.jubilee.timetree.app.composables.section.Section
import works.jubilee.timetree.app.composables.section.SectionItemTextButton
import works.jubilee.timetree.domain.announcement.AnnouncementDomainModel

/**
 * Opting in is needed because Material's Chip, used for the two status chips, is marked
 * experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun Screen(
    announcements: List<AnnouncementDomainModel>,
    targetAnnouncements: List<AnnouncementDomainModel>,
    publishDate: Instant?,
    onPublishDateClearClick: () -> Unit,
    onAnnouncementClick: (AnnouncementDomainModel) -> Unit,
    onAnnouncementReadClick: (AnnouncementDomainModel) -> Unit,
) {
    // Keyed on targetAnnouncements, so the id list is rebuilt only when a different list arrives
    // rather than on every recomposition.
    val targetIds = remember(targetAnnouncements) { targetAnnouncements.map { it.id } }
    // The two fixed items always come first, ahead of one row per announcement.
    LazyColumn {
        item {
            Section {
                item {
                    SectionItemTextButton("表示済み情報の削除", onClick = onPublishDateClearClick)
                }
            }
        }
        item {
            Section {
                item {
                    // A new model is built on every click, with both publishDate and endAt set to
                    // Instant.now(), so the sample's end time equals its publish time.
                    SectionItemTextButton(
                        "AdsSurveyのuserId置換確認",
                        onClick = {
                            // Sample announcement whose survey link carries the user id placeholder
                            onAnnouncementClick(
                                AnnouncementDomainModel(
                                    id = "announcement_test",
                                    link = Uri.parse("https://company.example/intl/ja/corporate"),
                                    publishDate = Instant.now(),
                                    endAt = Instant.now(),
                                    target = AnnouncementDomainModel.Target(
                                        subscriptionStatus = SubscriptionFilter.NonSubscriber,
                                        os = AnnouncementDomainModel.TargetOS(
                                            min = null,
                                            max = null,
                                        ),
                                        app = AnnouncementDomainModel.TargetApp(
                                            min = null,
                                            max = null,
                                        ),
                                        userSlot = AnnouncementDomainModel.TargetUserSlot(
                                            min = null,
                                            max = null,
                                        )
                                    ),
                                    callToAction = AnnouncementDomainModel.CallToAction(
                                        text = "アンケートに回答する",
                                        link = Uri.parse("https://href.li/?https://survey.zohopublic.jp/zs/xxxxx?t_id=__HASHED_USER_ID__&t_ref=dialog"),
                                    ),
                                )
                            )
                        })
                }
            }
        }
        // Read means the stored publishDate is at or after the announcement's: stored 10:00 with
        // an announcement at 09:00 gives read, at 11:00 unread; a null stored date marks every row
        // unread.
        items(announcements) { announcement ->
            val isAlreadyRead = publishDate?.let { it >= announcement.publishDate } ?: false
            // Matching is by id only, so an equal id counts as a target even if other fields
            // differ.
            val isTarget = targetIds.contains(announcement.id)
            // clickable comes before padding, so taps on the padded margin also open the
            // announcement.
            Column(
                modifier = Modifier
                    .clickable { onAnnouncementClick(announcement) }
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // lastPathSegment is null for a link without a path, which falls back to an empty
                // title.
                Text(
                    text = announcement.link.lastPathSegment ?: "",
                    fontWeight = FontWeight.Bold,
                )
                // The whole model is dumped through toString in small text so every field can be
                // inspected.
                Text(
                    text = announcement.toString(),
                    fontSize = 10.sp,
                )
                // align(End) works here because the Row sits inside a Column, pushing the chips to
                // the right edge.
                Row(
                    modifier = Modifier.align(Alignment.End),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Clicking does nothing; enabled only switches the chip's styling to show
                    // whether the announcement is a target.
                    Chip(
                        onClick = {},
                        enabled = isTarget,
                        content = {
                            Text(text = if (isTarget) "表示対象" else "表示対象外")
                        }
                    )
                    // Tapping hands the announcement to the caller; the label flips only after the
                    // caller passes a publishDate that makes isAlreadyRead true.
                    Chip(
                        onClick = { onAnnouncementReadClick(announcement) },
                        content = {
                            Text(text = if (isAlreadyRead) "✅ 既読" else "未読")
                        }
                    )
                }
            }
            // Placed after the Column, so every row, including the last, is followed by a divider.
            Divider()
        }
    }
}
