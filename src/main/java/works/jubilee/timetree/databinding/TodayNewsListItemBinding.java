/*
 * Draws one news article row from a NewsItem.Article. setNewsArticle or invalidateAll marks the
 * row dirty and requests a rebind, and executeBindings later copies the title and author line into
 * the texts, then shows and loads the image or hides it. The dirty flag is the only state shared
 * between these calls, and hasPendingBindings reports it.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.NewsItem;

/**
 * Binding of view_today_news_list_item, one news article of a news list: its title, its author
 * line (the publishing time and publisher) and its image, from the bound newsArticle.
 */
public class TodayNewsListItemBinding extends ViewDataBinding {
  @NonNull
  public final View rootContainer;
  @NonNull
  public final TextView title;
  @NonNull
  public final TextView author;
  @NonNull
  public final ImageView image;

  /**
   * The article drawn on the next pass; it is replaced by each setNewsArticle call.
   */
  @Nullable
  private NewsItem.Article newsArticle;

  /** Set until the bound article has been drawn into the views. */
  private boolean dirty;

  protected TodayNewsListItemBinding(@NonNull View root) {
    // Uses the default DataBindingComponent with 0 observed fields, so only the manual dirty flag
    // drives rebinds.
    super(DataBindingUtil.getDefaultComponent(), root, 0);
    rootContainer = root.findViewById(R.id.root_container);
    title = root.findViewById(R.id.title);
    author = root.findViewById(R.id.author);
    image = root.findViewById(R.id.image);
  }

  @NonNull
  public static TodayNewsListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Pass attachToRoot false for the binding to wrap the row: when it is true and root is
    // non-null, LayoutInflater returns root, and the lookups then search the parent.
    return new TodayNewsListItemBinding(inflater.inflate(R.layout.view_today_news_list_item, root, attachToRoot));
  }

  public void setNewsArticle(@Nullable NewsItem.Article newsArticle) {
    this.newsArticle = newsArticle;
    dirty = true;
    // requestRebind schedules the drawing instead of running it at once.
    requestRebind();
  }

  @Nullable
  public NewsItem.Article getNewsArticle() {
    return newsArticle;
  }

  @Override
  protected void executeBindings() {
    // Cleared first, so hasPendingBindings reports false even when the article is null.
    dirty = false;
    NewsItem.Article article = newsArticle;
    if (article == null) {
      // With a null article the views are left as they are, still showing what was last drawn.
      return;
    }
    title.setText(article.getTitle());
    author.setText(article.getAuthor());
    // GONE hides the image and takes it out of the layout.
    image.setVisibility(article.getImageVisible() ? View.VISIBLE : View.GONE);
    if (article.getImageVisible()) {
      // Glide.with(image) ties the load to the view's lifecycle, and into(image) replaces any load
      // still running on that view, so a recycled row does not show an older image.
      Glide.with(image).load(article.getImageUrl()).into(image);
    }
  }

  @Override
  public void invalidateAll() {
    dirty = true;
    // Marks the row dirty and requests a rebind, so the next pass redraws the current article even
    // if it has not changed.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return dirty;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // False for every id, so the article can be set only through setNewsArticle.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
