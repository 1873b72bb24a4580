package works.jubilee.timetree.features.notice.data

interface NoticeRemoteDataSource {
    /**
     * url is a complete feed URL; the caller picks host and language.
     */
    suspend fun getRssEntries(url: String): List<RssEntry>
}
