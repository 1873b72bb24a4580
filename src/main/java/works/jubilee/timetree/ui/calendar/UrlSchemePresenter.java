/*
 * Routes a link that launched the app to the matching screen when the calendar view first
 * attaches. takeView reads the URI stored on the application and tests it against URIHelper's
 * public-event and NorroTia patterns. It then hands the URI to an open method. Each open method
 * starts an activity on valid input and then clears the stored URI, so the link is not handled
 * again.
 */
package works.jubilee.timetree.ui.calendar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.net.URIHelper;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.ui.publiccalendardetail.NorroTiaActivity;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventActivity;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class UrlSchemePresenter extends ViewPresenter {
    private final BaseCalendarActivity mActivity;


    public UrlSchemePresenter(BaseCalendarActivity activity) {
        mActivity = activity;
    }

    @Override
    public void takeView(View view, Bundle savedInstanceState) {
        // UrlSchemeからの起動の場合
        if (savedInstanceState == null) {
            // Reached only when savedInstanceState is null, so a restored instance, for example
            // after a configuration change, does not reopen the same link.
            final OvenApplication app = OvenApplication.getInstance();
            final Uri uri = app.getExtraUri();
            // With no stored URI there is nothing to route and nothing to clear.
            if (uri == null) return;

            // The public-event checks run in order and the first match returns. The keep and like
            // variants differ only in the flags passed on; for example, a keep URI opens with keep
            // true and like false.
            if (URIHelper.isPublicEventURI(uri)) {
                openPublicEventFromUri(uri, false, false);
                return;
            }
            if (URIHelper.isPublicEventKeepURI(uri)) {
                openPublicEventFromUri(uri, true, false);
                return;
            }
            if (URIHelper.isPublicEventLikeURI(uri)) {
                openPublicEventFromUri(uri, false, true);
                return;
            }
            if (URIHelper.isPublicEventWebURI(uri)) {
                openPublicEventFromPath(uri.getPathSegments());
                return;
            }
            if (URIHelper.isNorroTiaWebURI(uri)) {
                openNorroTiaFromPath(uri.getPathSegments());
            }
            if (URIHelper.isNorroTiaURI(uri)) {
                String id = uri.getQueryParameter("id");
                long viewingId;
                try {
                    // A missing id (null) or a non-numeric id makes parseLong throw. The fallback
                    // of 0 is then rejected by openNorroTiaById, which still clears the stored
                    // URI.
                    viewingId = Long.parseLong(id);
                } catch (NumberFormatException e) {
                    // 不正なidは開かずにURIだけ破棄する
                    viewingId = 0;
                }
                openNorroTiaById(viewingId);
            }
        }
    }

    /**
     * 公開イベントディテールを開く
     * @param uri urischeme by app
     * @param keep keep済みを表示する
     * @param like likeするか
     */
    private void openPublicEventFromUri(Uri uri, boolean keep, boolean like) {
        try {
            // A missing or non-numeric id ends in the empty catch. Nothing opens and no tracking
            // is logged, but the URI is still cleared below.
            String id = uri.getQueryParameter("id");
            final long viewingId = Long.parseLong(id);
            Intent intent = PublicEventActivity.newIntent(mActivity, viewingId, keep, like);
            mActivity.startActivity(intent);
            //トラッキング
            new TrackingBuilder(TrackingPage.PUBLIC_CALENDAR_EVENT_DETAIL)
                    .setReferer(TrackingPage.URL)
                    .log();
        } catch(NumberFormatException e) {
        }
        final OvenApplication app = OvenApplication.getInstance();
        // Clearing runs after both outcomes, so a later takeView will not route this link again.
        app.setExtraUri(null);
    }

    /**
     * ユニバーサルリンクをパースして公開イベント詳細へ遷移
     * @param paths ユニバーサルリンクのpath segment
     */
    private void openPublicEventFromPath(List<String> paths) {
        try {
            // The id is the last path segment; for example, segments ["x", "42"] yield 42. The
            // list must be non-empty, because only NumberFormatException is caught.
            long publicEventId = Long.parseLong(paths.get(paths.size() - 1));
            Intent intent = PublicEventActivity.newIntent(mActivity, publicEventId, false, false);
            mActivity.startActivity(intent);

            //トラッキング
            new TrackingBuilder(TrackingPage.PUBLIC_CALENDAR_EVENT_DETAIL)
                    .setReferer(TrackingPage.URL)
                    .log();
        } catch (NumberFormatException e) {
        }
        final OvenApplication app = OvenApplication.getInstance();
        app.setExtraUri(null);
    }

    private void openNorroTiaFromPath(List<String> paths){
        // Opens only when the last segment is non-empty, and passes that segment as the url
        // argument. The stored URI is cleared either way.
        if(!TextUtils.isEmpty(paths.get(paths.size() - 1))) {
            String url = paths.get(paths.size() - 1);
            Intent intent = NorroTiaActivity.newIntent(mActivity, url, TrackingPage.URL);
            mActivity.startActivity(intent);
        }
        final OvenApplication app = OvenApplication.getInstance();
        app.setExtraUri(null);

    }

    private void openNorroTiaById(final long id){
        // Ids of zero or below, including the 0 fallback for a bad id, open nothing.
        if(id > 0) {
            Intent intent = NorroTiaActivity.newIntent(mActivity, id, TrackingPage.URL);
            mActivity.startActivity(intent);
        }
        final OvenApplication app = OvenApplication.getInstance();
        app.setExtraUri(null);

    }
}
