package news

import app.config3.AppEnvironment
import com.squareup.moshi.Moshi
import io.reactivex.Single
import javax.inject.Inject
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import works.jubilee.timetree.api.client.infrastructure.OffsetDateTimeAdapter
import works.jubilee.timetree.api.client.infrastructure.ServerException
import works.jubilee.timetree.api.response.NewsArticlesResponse
import works.jubilee.timetree.api.response.NewsCategoriesResponse
import works.jubilee.timetree.api.response.NewsCategoryResponse
import works.jubilee.timetree.constant.NewsCategory
import works.jubilee.timetree.constant.NewsItem

/**
 * The news of the media API: the categories that the news list offers and the articles of the
 * chosen ones (the news list screen and its category settings). Its answers are the media API's
 * news responses (NewsCategoriesResponse, NewsArticlesResponse); the tree names no path for them,
 * so they are the media API's news paths below.
 */
class NewsRepository @Inject constructor(
    private val environmentConfig: AppEnvironment,
    private val okHttpClient: OkHttpClient,
) {

    private val moshi = Moshi.Builder().add(OffsetDateTimeAdapter()).build()

    fun getCategories(): Single<List<NewsCategory>> = Single.fromCallable {
        val response = get(CATEGORIES_PATH, emptyMap(), NewsCategoriesResponse::class.java)
        toNewsCategories(response.newsCategories)
    }

    /**
     * The articles of the categories (ids joined by commas), newest first.
     */
    fun fetchContent(categories: String): Single<List<NewsItem>> = Single.fromCallable {
        val response = get(ARTICLES_PATH, mapOf("categories" to categories), NewsArticlesResponse::class.java)
        response.newsArticles.map { article ->
            NewsItem.Article(
                article.id,
                article.title,
                article.publisher,
                article.url,
                article.image,
                article.publishedAt
                    .atZoneSameInstant(ZoneId.of("Asia/Tokyo"))
                    .format(DateTimeFormatter.ofPattern("M/d H:mm")),
                toNewsCategories(article.categories)
            )
        }
    }

    private fun <T> get(path: String, query: Map<String, String>, type: Class<T>): T {
        val url = (environmentConfig.mediaApiSSlUrl + path).toHttpUrl().newBuilder()
            .apply { query.forEach { (name, value) -> addQueryParameter(name, value) } }
            .build()
        okHttpClient.newCall(Request.Builder().url(url).get().build()).execute().use { response ->
            val body = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                throw ServerException(body, response.code)
            }
            return moshi.adapter(type).fromJson(body)!!
        }
    }

    private fun toNewsCategories(value: List<NewsCategoryResponse>): List<NewsCategory> {
        return value.map { NewsCategory(it.id, it.label) }
    }

    companion object {
        private const val CATEGORIES_PATH = "/api/news/v1/categories"
        private const val ARTICLES_PATH = "/api/news/v1/articles"
    }
}
