package works.jubilee.timetree.ui.todayarticles

import works.jubilee.timetree.constant.Article

/** One articles module's recent articles, newest first, under the module's title. */
data class TodayArticles(val type: String, val title: String, val articles: List<Article>)
