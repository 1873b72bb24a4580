package works.jubilee.timetree.ui.today

import works.jubilee.timetree.constant.Article
import works.jubilee.timetree.constant.TodayItemType
import works.jubilee.timetree.ui.UrlLaunchResult

/** The requests of a Today module that the sheet carries out itself. */
object TodayItemHandler {
    sealed class Callback : TodayArticleViewModel.Callback {
        object ShowNorroTia : Callback()

        /** Opens an article of a module in the sheet's web view. */
        data class ShowTodayWebView(val todayItemType: TodayItemType, val article: Article) : Callback()

        /** Opens where a link of a module leads. */
        data class Launch(val launcher: UrlLaunchResult) : Callback()

        data class ScrollToModule(val todayItemType: TodayItemType) : Callback()
    }
}
