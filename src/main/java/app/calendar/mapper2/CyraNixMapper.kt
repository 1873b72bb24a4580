package app.calendar.mapper2

import app.api.AppNorroTiaLabelsResponse
import app.entity.CyraNixEntity
import app.entity.NorroTiaLabelEntity
import norrotia.api.response.NorroTiaAnalyticsResponse
import norrotia.api.response.NorroTiaManagerResponse
import norrotia.api.response.NorroTiaResponse
import works.jubilee.timetree.domain.cyranix.model.CyraNixAnalyticsDomainModel
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.domain.cyranix.model.CyraNixManagerDomainModel
import works.jubilee.timetree.domain.cyranix.model.NorroTiaLabelDomainModel

/**
 * Extension mappers between public calendar API responses, entities and domain models; bring them
 * into scope with with(...) or imports.
 */
object CyraNixMapper{
    fun NorroTiaLabelEntity.toDomainModel(): NorroTiaLabelDomainModel {
        return NorroTiaLabelDomainModel(
            labelId = labelId,
            norroTiaId = norroTiaId,
            name = name,
            color = color,
            order = order,
            updatedAt = updatedAt,
            createdAt = createdAt,
        )
    }

    /**
     * One entity per label, in response order; an empty label list gives an empty result.
     */
    fun AppNorroTiaLabelsResponse.toEntity(): List<NorroTiaLabelEntity> {
        return norroTiaLabels.map {
            NorroTiaLabelEntity(
                labelId = it.labelId,
                norroTiaId = it.norroTiaId,
                name = it.name,
                color = it.color,
                order = it.order,
                updatedAt = it.updatedAt,
                createdAt = it.createdAt,
            )
        }
    }

    /**
     * The when has no else branch, so adding a CalendarRole value fails compilation until it is
     * mapped here.
     */
    fun CyraNixDomainModel.CalendarRole.toEntityRole(): CyraNixEntity.MemberRole {
        return when (this) {
            CyraNixDomainModel.CalendarRole.Manager -> CyraNixEntity.MemberRole.Manager
            CyraNixDomainModel.CalendarRole.Follower -> CyraNixEntity.MemberRole.Follower
            CyraNixDomainModel.CalendarRole.None -> CyraNixEntity.MemberRole.None
            CyraNixDomainModel.CalendarRole.Unknown -> CyraNixEntity.MemberRole.Unknown
        }
    }

    fun NorroTiaAnalyticsResponse.toCyraNixAnalyticsDomainModel(): CyraNixAnalyticsDomainModel {
        return CyraNixAnalyticsDomainModel(
            norroTiaId = this.norroTiaId,
            impression = this.impression,
            subscriptionCount = this.subscriptionCount,
        )
    }

    /**
     * Nullable text fields become "" so the domain model never holds null for them; category, url
     * and badges pass through as they are.
     */
    fun CyraNixEntity.toCyraNixDomainModel(): CyraNixDomainModel {
        return CyraNixDomainModel(
            cyraNixId = this.id,
            aliasCode = this.aliasCode,
            calendarName = this.name,
            description = this.overview ?: "",
            category = this.category,
            photoUrl = this.cover ?: "",
            thumbnailUrl = this.coverThumbnail ?: "",
            officialUrl = this.url,
            email = this.contactEmail ?: "",
            web = this.web ?: "",
            twitter = this.twitter ?: "",
            facebook = this.facebook ?: "",
            instagram = this.instagram ?: "",
            youtube = this.youtube ?: "",
            line = this.line ?: "",
            tiktok = this.tiktok ?: "",
            badge = this.badge,
            latestEventsBadge = this.latestEventsBadge,
            isManagedByUser = this.isManager,
            isFollowedByUser = this.isFollower,
            isNameDuplicated = this.isDisabled,
            updatedAt = this.updatedAt,
            createdAt = this.createdAt,
            subscriptionCount = this.subscriptionCount,
        )
    }

    /**
     * Status and role are converted from raw ids via fromId. Cover fields are null when images or
     * cover is missing, and link fields are null when links is absent.
     */
    fun NorroTiaResponse.toCyraNixEntity(): CyraNixEntity {
        return CyraNixEntity(
            id = this.id,
            name = this.name,
            overview = this.overview,
            category = this.category,
            cover = this.images?.cover?.url,
            coverThumbnail = this.images?.cover?.thumbnailUrl,
            aliasCode = this.aliasCode,
            status = CyraNixEntity.CalendarStatus.fromId(this.status),
            role = CyraNixEntity.MemberRole.fromId(this.role),
            contactEmail = this.contactEmail,
            web = this.links?.web,
            twitter = this.links?.twitter,
            facebook = this.links?.facebook,
            instagram = this.links?.instagram,
            youtube = this.links?.youtube,
            line = this.links?.line,
            tiktok = this.links?.tiktok,
            badge = this.badge,
            latestEventsBadge = this.latestEventsBadge,
            disabledAt = this.updatedAt,
            url = this.url,
            updatedAt = this.updatedAt,
            createdAt = this.createdAt,
            subscriptionCount = this.subscriptionCount,
        )
    }

    /**
     * A missing name or badge becomes "", so the domain model never holds null for them.
     */
    fun NorroTiaManagerResponse.toCyraNixManagerDomainModel(): CyraNixManagerDomainModel {
        return CyraNixManagerDomainModel(
            id = id,
            uuid = this.uuid,
            title = this.name ?: "",
            badge = this.badge ?: "",
        )
    }
}
