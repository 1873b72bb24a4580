package app.cyranix

import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

/**
 * Field names differ between the models: name becomes calendarName, contactEmail becomes
 * mailAddress, web becomes homepage. Each ImagePair takes the full URL, then the thumbnail URL.
 */
fun CyraNixDomainModel.toCyraNixUpdateParam() = CyraNixUpdateParam(
    aliasCode = aliasCode,
    calendarName = name,
    overview = overview,
    category = category,
    mailAddress = contactEmail,
    images = CyraNixUpdateParam.Images(
        cover = CyraNixUpdateParam.ImagePair(
            coverUrl,
            coverThumbnailUrl
        ),
        icon = CyraNixUpdateParam.ImagePair(
            iconUrl,
            iconThumbnailUrl
        )
    ),
    links = CyraNixUpdateParam.Links(
        homepage = web,
        twitter = twitter,
        facebook = facebook,
        instagram = instagram,
        youtube = youtube,
        line = line,
        tiktok = tiktok
    )
)
