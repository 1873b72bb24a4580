/*
 * Decides whether the current news item should be shown and, if so, shows it in a dialog. It first
 * checks that news exists for the app language, is neither completed nor deactivated, and that the
 * local user has reached the retention threshold. Tumblr news is fetched off the main thread,
 * filled into the news template and shown in a web view dialog. URL news is shown as a confirm
 * dialog whose result is routed by request code. Both paths go through showDialogFragment, and
 * news.complete() runs only when that reports the dialog as shown, so a failed attempt leaves the
 * news eligible on a later call.
 */
package works.jubilee.timetree.util;

import works.jubilee.timetree.application.AppServices;
import android.app.Activity;
import android.os.AsyncTask;
import androidx.fragment.app.DialogFragment;

import com.tumblr.jumblr.JumblrClient;
import com.tumblr.jumblr.exceptions.JumblrException;
import com.tumblr.jumblr.types.Post;
import com.tumblr.jumblr.types.TextPost;

import org.scribe.exceptions.OAuthConnectionException;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.constant.Config;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.model.NewsInfo;
import works.jubilee.timetree.ui.common.BaseActivity;
import works.jubilee.timetree.ui.common.ConfirmDialogFragment;
import works.jubilee.timetree.ui.common.WebViewDialogFragment;

public class NewsUtils {

    /**
     * Returns true once the eligibility checks pass, before the Tumblr dialog has been shown or
     * has failed, so true means an attempt started, not that a dialog is visible; requestCode is
     * used only for the URL confirm dialog.
     */
    public static boolean showNewsDialogIfNeed(final int requestCode) {
        final NewsInfo newsInfo = AppManager.getInstance().getNewsInfo();

        final NewsInfo.News news = newsInfo.getNews(AppServices.getLocaleManager().getLanguage());
        if (news == null || news.isCompleted() || news.isDeactivated()) {
            return false;
        }

        // A retention day of 13 or less returns false; from 14 on, the news type decides which
        // dialog is used.
        if (Models.localUsers().getRetentionDay() < 14) {
            return false;
        }

        switch (news.getType()) {
        case TUMBLR:
            // The network fetch runs in doInBackground on the thread pool executor, so it does not
            // wait behind serially queued AsyncTasks; onPostExecute runs on the main thread, where
            // the dialog may be shown.
            new AsyncTask<Void, Void, TextPost>() {
                @Override
                protected TextPost doInBackground(Void... params) {
                    try {
                        return fetchTextPost(news);
                    } catch (OAuthConnectionException e) {
                        Logger.e(e);
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(TextPost textPost) {
                    if (textPost == null) {
                        Logger.w("News post fetch failed.");
                        return;
                    }
                    // Body is substituted before title, so any title placeholder text inside the
                    // post body is also replaced by the title.
                    final boolean success = showDialogFragment(WebViewDialogFragment.newInstance(
                            newsInfo.getTemplate(news.getType()).replace(
                                    "<%= body %>", textPost.getBody()
                            ).replace(
                                    "<%= title %>", textPost.getTitle()
                            )), "web_view");

                    if (success) {
                        news.complete();
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            break;
        case URL:
            final ConfirmDialogFragment fragment =
                    new ConfirmDialogFragment.Builder()
                            .setMessage(R.string.confirm_news_description_url)
                            .setPositiveButton(R.string.confirm_news_positive_url)
                            .setNegativeButton(R.string.th_cancel)
                            .build();
            // No target fragment is set; only the request code is carried for routing the confirm
            // result.
            fragment.setTargetFragment(null, requestCode);

            if (showDialogFragment(fragment, "confirm")) {
                news.complete();
            }
            break;
        }

        return true;
    }

    /**
     * Builds a new client from the configured consumer key and secret on every call and returns
     * the post only when it is a TextPost; a JumblrException or any other post type gives null,
     * while OAuthConnectionException propagates to the caller.
     */
    private static TextPost fetchTextPost(final NewsInfo.News news) throws OAuthConnectionException {
        try {
            final JumblrClient client = new JumblrClient(
                    Config.TUMBLR_CONS_KEY, Config.TUMBLR_CONS_SECRET);
            final Post post = client.blogInfo(news.getTumblrDomain()).getPost(news.getTumlrPostId());
            if (post != null && post instanceof TextPost) {
                return (TextPost) post;
            }
        } catch (JumblrException e) {
            // no-op
        }

        return null;
    }

    /**
     * Returns false when there is no current activity, when it is not a BaseActivity, or when the
     * activity reports that the dialog was not shown.
     */
    private static boolean showDialogFragment(final DialogFragment dialogFragment, final String tag) {
        final Activity activity = OvenApplication.getInstance().getCurrentActivity();
        if (activity != null) {
            try {
                // A current activity that is not a BaseActivity causes a ClassCastException, which
                // is logged and turns into false.
                return ((BaseActivity) activity).showDialogFragment(dialogFragment, tag);
            } catch (ClassCastException e) {
                // Do not show dialog fragment an Unknown Activity.
                Logger.e(e);
            }
        }

        return false;
    }
}
