/*
 * Converts calendar data between API responses, stored entities and domain models. A calendar
 * usually goes from its response to an entity through toCyraNixEntity, and later from that entity
 * to a domain model through toCyraNixDomainModel. Analytics and manager responses map straight to
 * domain models. Labels move from response to entity and from entity to domain model, and roles
 * move from the domain model back to the entity. The object holds no state, so its functions can
 * be called in any order.
 */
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
 * Mappers between public calendar API responses, entities and domain models, called as
 * CyraNixMapper.toX(value).
 */
object CyraNixMapper{
    /**
     * Only labelId is converted, through toLong; every other field is copied as it is.
     */
    fun toDomainModel(label: NorroTiaLabelEntity): NorroTiaLabelDomainModel = label.run {
        NorroTiaLabelDomainModel(
            labelId = labelId.toLong(),
            norroTiaId = norroTiaId,
            name = name,
            color = color,
            order = order,
            updatedAt = updatedAt,
            createdAt = createdAt,
        )
    }

    /**
     * Gives one entity per label, in the response's order; an empty label list gives an empty
     * result.
     */
    fun toEntity(response: AppNorroTiaLabelsResponse): List<NorroTiaLabelEntity> = response.run {
        norroTiaLabels.map {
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
     * Each role maps to the entity role of the same name. Because the when is an expression with
     * no else branch, adding a role to CalendarRole stops this from compiling until the new role
     * is mapped.
     */
    fun toEntityRole(role: CyraNixDomainModel.CalendarRole): CyraNixEntity.MemberRole = role.run {
        when (this) {
            CyraNixDomainModel.CalendarRole.Manager -> CyraNixEntity.MemberRole.Manager
            CyraNixDomainModel.CalendarRole.Follower -> CyraNixEntity.MemberRole.Follower
            CyraNixDomainModel.CalendarRole.None -> CyraNixEntity.MemberRole.None
            CyraNixDomainModel.CalendarRole.Unknown -> CyraNixEntity.MemberRole.Unknown
        }
    }

    /**
     * Renames fields for the domain: norroTiaId becomes cyraNixId and subscriptionCount becomes
     * followerCount.
     */
    fun toCyraNixAnalyticsDomainModel(response: NorroTiaAnalyticsResponse): CyraNixAnalyticsDomainModel = response.run {
        CyraNixAnalyticsDomainModel(
            cyraNixId = this.norroTiaId,
            impression = this.impression,
            followerCount = this.subscriptionCount,
        )
    }

    /**
     * Every field read with ?: (overview, cover URLs, contact email and the social links) falls
     * back to "", so the domain model holds no null for them. The badge flags become isNew and
     * isNewActivity. The entity's status, role and lastPostedAt are not carried over.
     */
    fun toCyraNixDomainModel(entity: CyraNixEntity): CyraNixDomainModel = entity.run {
        CyraNixDomainModel(
            id = this.id,
            aliasCode = this.aliasCode,
            name = this.name,
            overview = this.overview ?: "",
            category = this.category,
            coverUrl = this.cover ?: "",
            coverThumbnailUrl = this.coverThumbnail ?: "",
            url = this.url,
            contactEmail = this.contactEmail ?: "",
            web = this.web ?: "",
            twitter = this.twitter ?: "",
            facebook = this.facebook ?: "",
            instagram = this.instagram ?: "",
            youtube = this.youtube ?: "",
            line = this.line ?: "",
            tiktok = this.tiktok ?: "",
            isNew = this.badge,
            isNewActivity = this.latestEventsBadge,
            isManager = this.isManager,
            isFollower = this.isFollower,
            isDisabled = this.isDisabled,
            updatedAt = this.updatedAt,
            createdAt = this.createdAt,
            subscriptionCount = this.subscriptionCount,
        )
    }

    /**
     * Flattens the nested images and links objects; if either is null, every field taken from it
     * is null. Status and role go through fromId lookups, lastPostedAt is filled from updatedAt,
     * and subscriptionCount is widened with toLong.
     */
    fun toCyraNixEntity(response: NorroTiaResponse): CyraNixEntity = response.run {
        CyraNixEntity(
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
            lastPostedAt = this.updatedAt,
            url = this.url,
            updatedAt = this.updatedAt,
            createdAt = this.createdAt,
            subscriptionCount = this.subscriptionCount.toLong(),
        )
    }

    /**
     * A missing name becomes "", so the domain model never holds null for it. The profile URL is the
     * badge image URL that NorroTiaManagersFetcher filled in.
     */
    fun toCyraNixManagerDomainModel(response: NorroTiaManagerResponse): CyraNixManagerDomainModel = response.run {
        CyraNixManagerDomainModel(
            id = id,
            uuid = this.uuid,
            name = this.name ?: "",
            profileUrl = this.badgeImageUrl,
        )
    }
}
