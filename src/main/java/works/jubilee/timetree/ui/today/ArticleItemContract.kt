/*
 * Turns an articles module's articles into list rows and each tap into a ShowTodayWebView callback
 * on the view model's callbacks subject, tagged with the module's type so the sheet knows which
 * module it came from. Rows are matched by article id across list updates, so an article that
 * keeps its id but changes a field is rebound in place rather than removed and reinserted.
 */
package works.jubilee.timetree.ui.today

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import works.jubilee.timetree.constant.Article
import works.jubilee.timetree.model.TodayItem

/**
 * The articles of one articles module of the Today sheet, a row each (its title and its
 * copyright); a tapped article opens in the sheet's web view.
 */
class ArticleItemContract(
    private val viewModel: TodayViewModel,
    private val articlesItem: TodayItem.ArticlesSection
) : ListAdapter<Article, ArticleItemContract.ViewHolder>(DIFF) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val article = getItem(position)
        holder.itemView.requireViewById<TextView>(android.R.id.text1).text = article.title
        holder.itemView.requireViewById<TextView>(android.R.id.text2).text = article.copyright
        /**
         * The listener is replaced on every bind, so a recycled row always reports the article it
         * now shows, not the one it showed before.
         */
        holder.itemView.setOnClickListener {
            viewModel.callbacks.onNext(TodayItemHandler.Callback.ShowTodayWebView(articlesItem.type, article))
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Article>() {
            // Identity is the id alone; full equality then decides whether the matched row needs
            // rebinding.
            override fun areItemsTheSame(oldItem: Article, newItem: Article) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Article, newItem: Article) = oldItem == newItem
        }
    }
}
