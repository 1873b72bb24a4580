package app.cyranix.mapper2

import app.api.AppNorroTiaAnalyticsResponse
import app.api.AppNorroTiaLabelsResponse
import works.jubilee.timetree.data.app.api.AppNorroTiaManagerResponse as CyraNixManager
import app.api.AppNorroTiaResponse as NorroTia
import app.calendar.entity.CyraNixEntity
import app.entity.NorroTiaLabelEntity
import works.jubilee.timetree.domain.cyranix.model.CyraNixAnalyticsDomainModel
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.domain.cyranix.model.CyraNixManagerDomainModel
import works.jubilee.timetree.domain.cyranix.model.NorroTiaLabelDomainModel

/**
 * Arguments are positional, so their order must match the constructor: labelId, color, name.
 * norroTiaId, order and timestamps are dropped.
 */
fun NorroTiaLabelEntity.toDomainModel(): NorroTiaLabelDomainModel {
	return NorroTiaLabelDomainModel(
		this.labelId,
		this.color,
		this.name
	)
}

/**
 * Maps each label in the response to one entity and keeps list order, so an empty norroTiaLabels
 * list gives an empty list. Unlike the domain mapping above, every field is kept, including order
 * and timestamps.
 */
fun AppNorroTiaLabelsResponse.toEntity(): List<NorroTiaLabelEntity> {
	return this.norroTiaLabels.map {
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

fun CyraNixDomainModel.MemberRole.toEntityRole(): CyraNixEntity.Role {
	// The when is returned with no else branch, so it has to name every MemberRole value; each one
	// maps to the entity role of the same name.
	return when (this) {
		CyraNixDomainModel.MemberRole.Follower -> CyraNixEntity.Role.Follower
		CyraNixDomainModel.MemberRole.Manager -> CyraNixEntity.Role.Manager
		CyraNixDomainModel.MemberRole.None -> CyraNixEntity.Role.None
		CyraNixDomainModel.MemberRole.Unknown -> CyraNixEntity.Role.Unknown
	}
}

fun AppNorroTiaAnalyticsResponse.toCyraNixAnalyticsDomainModel(): CyraNixAnalyticsDomainModel {
	return CyraNixAnalyticsDomainModel(
		norroTiaId = this.norroTiaId,
		pvCount = this.pvCount,
		subscriptionCount = this.subscriptionCount
	)
}

/**
 * Optional text (overview, cover, thumbnail, contact email and every social link) becomes "" when
 * null, so downstream a missing link looks the same as an empty one. The other fields are copied
 * unchanged.
 */
fun CyraNixEntity.toCyraNixDomainModel(): CyraNixDomainModel {
	return CyraNixDomainModel(
		id = this.id,
		alisCode = this.aliasCode,
		name = this.name,
		overview = this.overview ?: "",
		category = this.category,
		cover = this.cover ?: "",
		thumbnailUrl = this.coverThumbnail ?: "",
		url = this.url,
		contactEmail = this.contactEmail ?: "",
		webUrl = this.web ?: "",
		twitterUrl = this.twitter ?: "",
		facebookUrl = this.facebook ?: "",
		instagramUrl = this.instagram ?: "",
		youtubeUrl = this.youtube ?: "",
		lineUrl = this.line ?: "",
		tiktokUrl = this.tiktok ?: "",
		badge = this.badge,
		latesEventBadge = this.latestEventsBadge,
		isManager = this.isManager,
		isFollower = this.isFollower,
		isDisabled = this.isDisabled,
		updatedAt = this.updatedAt,
		createdAt = this.createdAt,
		subscriptionCount = this.subscriptionCount,
	)
}

/**
 * Image and link fields are read through safe calls, so a response with no images, no cover or no
 * links gives null fields instead of failing. Status and role go through fromId. The one updatedAt
 * value fills both updatedAtSeconds and calendarUpdatedAtSeconds.
 */
fun NorroTia.toCyraNixEntity(): CyraNixEntity {
	return CyraNixEntity(
		id = this.id,
		name = this.name,
		overview = this.overview,
		category = this.category,
		cover = this.images?.cover?.url,
		coverThumbnail = this.images?.cover?.thumbnailUrl,
		aliasCode = this.aliasCode,
		status = CyraNixEntity.Status.fromId(this.status),
		role = CyraNixEntity.Role.fromId(this.role),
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
		updatedAtSeconds = this.updatedAt,
		url = this.url,
		createdAtSeconds = this.createdAt,
		calendarUpdatedAtSeconds = this.updatedAt,
		subscriptionCount = this.subscriptionCount
	)
}

/**
 * A null name or badge becomes an empty string.
 */
fun CyraNixManager.toCyraNixManagerDomainModel(): CyraNixManagerDomainModel {
	return CyraNixManagerDomainModel(
		id = this.id,
		uuid = this.uuid,
		name = this.name ?: "",
		badge = this.badge ?: ""
	)
}
