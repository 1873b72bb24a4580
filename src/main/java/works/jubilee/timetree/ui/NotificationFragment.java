/*
 * Shows a list of blog feed entries, optionally headed by a promotional banner. onCreateView reads
 * the current pick-up, attaches the adapter and starts loadEntries, which builds a
 * language-dependent feed address, shows the loading icon and queues the request. The response
 * callback hides the icon and hands the entries to NoticeAdapter, which shifts positions by one
 * whenever a pick-up exists so that row 0 can be the banner. Tapping an entry opens its link in a
 * browser, and tapping the banner calls the pick-up's own click callback.
 */
package works.jubilee.timetree.ui;

import works.jubilee.timetree.application.AppServices;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;

import java.util.List;
import java.util.Locale;

import works.jubilee.timetree.application.NotificationPickUpManager;
import works.jubilee.timetree.model.RssEntry;
import works.jubilee.timetree.net.RequestManager;
import works.jubilee.timetree.net.request.RssEntriesGetRequest;
import works.jubilee.timetree.net.responselistener.RssEntriesResponseListener;
import works.jubilee.timetree.ui.widget.LoadingIconView;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.Logger;

public class NotificationFragment extends BaseFragment {

    RecyclerView mNotificationList;
    LoadingIconView mLoadingIcon;

    /**
     * Read once in onCreateView; when non-null, the adapter reserves position 0 for a banner built
     * from its text, image and callbacks.
     */
    private NotificationPickUpManager.PickUp mCurrentPickUp;

    private NoticeAdapter mAdapter;

    private class NoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int ITEM_VIEW_TYPE_BANNER = 0;
        private static final int ITEM_VIEW_TYPE_NORMAL = 1;

        /**
         * Null until the first successful response, so the list shows nothing, not even the
         * banner, while loading or after an error.
         */
        private List<RssEntry> mEntries;

        public NoticeAdapter() {
        }

        /**
         * Replaces the list reference without copying it and redraws every row.
         */
        public void setEntries(List<RssEntry> entries) {
            mEntries = entries;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Example: with three entries and a pick-up the count is four, with the banner at 0
            // and the entries at 1 to 3.
            if (mEntries == null) {
                return 0;
            } else if (mCurrentPickUp != null) {
                // With banner
                return mEntries.size() + 1;
            } else {
                return mEntries.size();
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0 && mCurrentPickUp != null) {
                return ITEM_VIEW_TYPE_BANNER;
            } else {
                return ITEM_VIEW_TYPE_NORMAL;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if (holder instanceof BannerViewHolder) {
                final BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;

                // Message
                String message = getString(mCurrentPickUp.bannerTextResourceId);
                bannerViewHolder.message.setText(AndroidCompatUtils.fromHtml(message));

                // Arrow
                bannerViewHolder.arrow.setTextColor(getThemeColor());

                // Image
                bannerViewHolder.image.setImageResource(mCurrentPickUp.bannerImageResourceId);

                bannerViewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCurrentPickUp.callbacks.onBannerClick(getBaseActivity());
                    }
                });

            } else {
                // Undoes the banner offset; with a pick-up, position 2 reads entry index 1.
                int dataPosition = position;
                if (mCurrentPickUp != null) {
                    dataPosition = position - 1;
                }

                final EntryViewHolder myHolder = (EntryViewHolder) holder;
                final RssEntry entry = mEntries.get(dataPosition);
                myHolder.title.setText(entry.getTitle());
                myHolder.description.setText(entry.getDescription());
                // Holders are reused, so the listener is replaced on every bind to capture the
                // entry shown now.
                myHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.openBrowser(getActivity(), entry.getLink());
                    }
                });

            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;

            // Only the two view types from getItemViewType reach here; each inflates its own row
            // layout, and the holder constructor binds the fields.
            if (viewType == ITEM_VIEW_TYPE_BANNER) {
                View view = LayoutInflater.from(getActivity()).inflate(2131427711, parent, false);
                holder = new BannerViewHolder(view);

            } else {
                View view = LayoutInflater.from(getActivity()).inflate(2131427712, parent, false);
                holder = new EntryViewHolder(view);
            }

            return holder;
        }
    }

    public class EntryViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView description;

        View container;

        public EntryViewHolder(View v) {
            super(v);

            // The whole row is the click target that onBindViewHolder uses.
            container = v;
            ButterKnife.bind(this, v);
        }
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        TextView message;
        TextView arrow;
        ImageView image;

        View container;

        public BannerViewHolder(View v) {
            super(v);

            container = v;
            ButterKnife.bind(this, v);
        }
    }

    private void loadEntries() {
        mNotificationList.setLayoutManager(new LinearLayoutManager(getActivity()));

        RssEntriesGetRequest request = new RssEntriesGetRequest(buildRssUrl(), new RssEntriesResponseListener() {
            @Override
            public void deliverEntries(List<RssEntry> entries) {
                // mLoadingIcon is nulled by the binder's unbind, so a response arriving after the
                // views are released is dropped instead of touching them.
                if (mLoadingIcon != null) {
                    mLoadingIcon.hide();
                    mAdapter.setEntries(entries);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged; the adapter keeps null entries and the list stays empty.
                if (mLoadingIcon != null) {
                    mLoadingIcon.hide();
                    Logger.d(error);
                }
            }
        });
        // Shown here and hidden only by whichever response callback arrives.
        mLoadingIcon.setShadowEnabled(true);
        mLoadingIcon.show();
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * Picks a host prefix from the app language: none for Japanese, "ko-" for Korean, "zh-tw-"
     * when the language string equals "zh-TW", and "en-" for anything else, such as "fr".
     */
    private String buildRssUrl() {
        String subdomain = "";
        final String lang = AppServices.getLocaleManager().getLanguage();
        final String defaultPrefix = Locale.ENGLISH.getLanguage() + "-";
        if (lang.equals(Locale.JAPAN.getLanguage())) {
            subdomain = "";
        } else if (lang.equals(Locale.KOREA.getLanguage())) {
            subdomain = Locale.KOREA.getLanguage() + "-";
        } else if (lang.equals(Locale.TAIWAN.getLanguage() + "-" + Locale.TAIWAN.getCountry())) {
            subdomain = "zh-tw-";
        } else {
            subdomain = defaultPrefix;
        }

        return String.format("https://%sblog.calendar-app.example/tagged/android/rss", subdomain);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(2131427550, container, false);
        bindViews(v);

        // Must be set before the adapter is attached, because the item count and view types read
        // this field.
        mCurrentPickUp = NotificationPickUpManager.getCurrentPickUp();
        mAdapter = new NoticeAdapter();
        mNotificationList.setAdapter(mAdapter);
        // Runs after mAdapter exists, because the response callback writes into it.
        loadEntries();

        return v;
    }
}
