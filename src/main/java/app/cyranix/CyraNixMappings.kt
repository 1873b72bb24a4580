package app.cyranix

import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

/**
 * Each ImagePair takes the full URL, then the thumbnail URL.
 */
fun CyraNixDomainModel.toCyraNixUpdateParam() = CyraNixUpdateParam(
    aliasCode = aliasCode,
    name = name,
    overview = overview,
    category = category,
    contactEmail = contactEmail,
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
        web = web,
        twitter = twitter,
        facebook = facebook,
        instagram = instagram,
        youtube = youtube,
        line = line,
        tiktok = tiktok
    )
)
