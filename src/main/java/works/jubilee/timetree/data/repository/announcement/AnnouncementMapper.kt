/*
 * Converts announcements between a decoded response, a stored entity row and the domain model. The
 * response mapper flattens each item's nested target ranges and call to action into flat entity
 * columns tagged with the caller's language. The entity mapper rebuilds the nested shape and drops
 * the language.
 */
package works.jubilee.timetree.data.repository.announcement

import app.entity.AnnouncementEntity
import works.jubilee.timetree.domain.announcement.AnnouncementDomainModel

/**
 * Keeps the response order, and an empty list gives an empty list. A missing user slot or call to
 * action leaves both of its columns null.
 */
internal fun AnnouncementsResponse.toDomainModels(language: String): List<AnnouncementEntity> =
    announcements.map { domainModel ->
        AnnouncementEntity(
            id = domainModel.id,
            language = language,
            link = domainModel.link,
            publishDate = domainModel.publishDate,
            endAt = domainModel.endAt,
            targetUserSlotMin = domainModel.target.userSlot?.min,
            targetUserSlotMax = domainModel.target.userSlot?.max,
            targetOsMin = domainModel.target.os.min,
            targetOsMax = domainModel.target.os.max,
            targetAppMin = domainModel.target.app.min,
            targetAppMax = domainModel.target.app.max,
            targetSubscriptionStatus = domainModel.target.subscriptionStatus,
            callToActionLink = domainModel.callToAction?.link,
            callToActionText = domainModel.callToAction?.text,
        )
    }

/**
 * The user slot target is always built, even when both of its bounds are null.
 */
internal fun AnnouncementEntity.toDomainModel(): AnnouncementDomainModel =
    AnnouncementDomainModel(
        id = id,
        link = link,
        publishDate = publishDate,
        endAt = endAt,
        target = AnnouncementDomainModel.Target(
            subscriptionStatus = targetSubscriptionStatus,
            os = AnnouncementDomainModel.TargetOS(min = targetOsMin, max = targetOsMax),
            app = AnnouncementDomainModel.TargetApp(min = targetAppMin, max = targetAppMax),
            userSlot = AnnouncementDomainModel.TargetUserSlot(min = targetUserSlotMin, max = targetUserSlotMax),
        ),
        callToAction = if (callToActionLink != null) {
            // A call to action is rebuilt only when both link and text are stored. If either is
            // null, the whole call to action is null, so a stored link without text is dropped.
            if (callToActionText != null) {
                AnnouncementDomainModel.CallToAction(
                    text = callToActionText,
                    link = callToActionLink,
                )
            } else {
                null
            }
        } else {
             null
        },
    )
