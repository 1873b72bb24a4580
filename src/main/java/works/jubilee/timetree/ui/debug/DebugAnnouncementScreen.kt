/*
 * Renders a debug list of announcements for checking which ones are targeted and which count as
 * read. The composable holds no state of its own: the caller supplies the full list, the targeted
 * subset and the stored publish date, and every tap is reported back through a callback. Two fixed
 * buttons come first: one clears the stored publish date and one sends a hand-built test
 * announcement. One row per announcement follows, and it derives a target flag and a read flag
 * from those inputs.
 */
package works.jubilee.timetree.ui.debug

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.threeten.bp.Instant as Instant2
import androidx.compose.material.Chip
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Divider
import androidx.compose.material.Text
import works.jubilee.timetree.app.composables.section.Section
import works.jubilee.timetree.app.composables.section.SectionItemTextButton
import works.jubilee.timetree.constant.AudienceFilter
import works.jubilee.timetree.domain.announcement.AnnouncementDomainModel

/**
 * The opt-in is required because the Material Chip used in each row is marked experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AnnouncementDebugScreen(
    allAnnouncements: List<AnnouncementDomainModel>,
    targetAnnouncements: List<AnnouncementDomainModel>,
    publishDate: Instant2?,
    onPublishDateClearClick: () -> Unit,
    onAnnouncementClick: (AnnouncementDomainModel) -> Unit,
    onAnnouncementReadClick: (AnnouncementDomainModel) -> Unit,
) {
    // Keyed on targetAnnouncements, so the id list is rebuilt only when that argument changes and
    // not on every recomposition.
    val targetIds = remember(targetAnnouncements) { targetAnnouncements.map { it.id } }
    LazyColumn {
        item {
            Section {
                item {
                    SectionItemTextButton(
                        text = "表示済み情報の削除",
                        onClick = onPublishDateClearClick,
                    )
                }
            }
        }

        item {
            Section {
                item {
                    // Builds a fixed announcement whose call-to-action link carries a placeholder
                    // token in its query and passes it to onAnnouncementClick. The handler can
                    // then be exercised without real data. Both date fields use the current
                    // instant at tap time.
                    SectionItemTextButton(
                        text = "AdsSurveyのuserId置換確認",
                        onClick = {
                            onAnnouncementClick(
                                AnnouncementDomainModel(
                                    id = "announcement_test",
                                    link = Uri.parse("https://app.example/intl/ja/corporate"),
                                    Instant2.now(),
                                    Instant2.now(),
                                    target = AnnouncementDomainModel.Target(
                                        audienceFilter = AudienceFilter.NonSubscriber,
                                        os = AnnouncementDomainModel.TargetOS(
                                            os = null,
                                            range = null,
                                        ),
                                        targetApp = AnnouncementDomainModel.TargetApp(
                                            targetApp = null,
                                            range = null,
                                        )
                                    ),
                                    callToAction = AnnouncementDomainModel.CallToAction(
                                        link = Uri.parse("https://href.li/?https://survey.zohopublic.jp/zs/xxxxx?t_id=__HASHED_USER_ID__&t_ref=dialog"),
                                        label = "アンケートに回答する"
                                    )
                                )
                            )
                        }
                    )
                }
            }
        }

        // Rows are addressed by index with no key, so they are identified by position. The null
        // contentType gives every row the same type.
        items(
            count = allAnnouncements.size,
            contentType = { null },
        ) { index ->
            val announcement = allAnnouncements[index]
            // Read when the stored publish date is not earlier than the announcement's publish date
            val isAlreadyRead = publishDate != null && publishDate >= announcement.publishDate
            // Membership is checked by id only, so a targeted announcement missing from
            // allAnnouncements never appears.
            val isTarget = targetIds.contains(announcement.id)
            Column(
                modifier = Modifier
                    .clickable { onAnnouncementClick(announcement) }
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // lastPathSegment is null when the link has no path segments, and the empty string
                // is then used as the title.
                Text(announcement.link.lastPathSegment ?: "", fontWeight = FontWeight.Bold)
                // Dumps the model's toString output, so the text shows whatever fields that method
                // prints.
                Text("$announcement", fontSize = 10.sp)
                Row(
                    modifier = Modifier.align(Alignment.End),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // This chip is only an indicator: its click does nothing, and it is disabled
                    // for non-target rows.
                    Chip(
                        onClick = {},
                        content = { Text(if (isTarget) "表示対象" else "表示対象外") }, enabled = isTarget
                    )
                    // For example, a stored date of 10:00 and an announcement dated 09:00 shows
                    // read, while a null stored date always shows unread. Tapping only reports the
                    // announcement, so the label changes once the caller passes a new publishDate.
                    Chip(
                        onClick = { onAnnouncementReadClick(announcement) },
                        content = { Text(if (isAlreadyRead) "✅ 既読" else "未読") }
                    )
                }
            }
            // The divider sits outside the clickable Column, so it is not part of the tap area,
            // and it also follows the last row.
            Divider()
        }
    }
}
