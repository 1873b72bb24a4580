package works.jubilee.timetree.constant

/**
 * ニュースアイテムの種類: the row kinds of a news list ([NewsItem]'s subclasses), which its adapters
 * tell apart.
 */
enum class NewsItemType {
    Article,
    Loading,
    Error,
}
