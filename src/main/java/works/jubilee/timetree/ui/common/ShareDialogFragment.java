/*
 * Shows a bottom-sheet dialog that lists share targets. The dialog's title, message, share text,
 * link, hashtag, tracking page and color all travel as fragment arguments. newInstance packs them
 * into a Bundle, and the static provide methods read them back so Dagger can build the injected
 * ShareDialogViewModel from them, with the fragment itself acting as the view model's Callback.
 * Injection runs in onCreate, so viewModel is set before onCreateDialog binds it to the layout and
 * feeds its shareItems to the grid adapter. When the view model asks for a Facebook share,
 * onShowFacebookShareDialog opens the Facebook SDK share dialog for the given URL and hashtag.
 */
package works.jubilee.timetree.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import dagger.android.support.AndroidSupportInjection;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.DialogShareBinding;
import works.jubilee.timetree.databinding.ViewShareListItemBinding;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.util.ScreenUtils;

public class ShareDialogFragment extends BaseDialogFragment implements ShareDialogViewModel.Callback {
    /**
     * Bundle keys written by newInstance and read back by the provide methods below; because both
     * sides use these constants, each argument is always found under the same key.
     */
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_MESSAGE = "message";
    private static final String EXTRA_SHARE_TITLE = "share_title";
    private static final String EXTRA_SHARE_MESSAGE = "share_message";
    private static final String EXTRA_SHARE_URL = "share_url";
    private static final String EXTRA_SHARE_HASH_TAG = "share_hash_tag";
    private static final String EXTRA_TRACKING_PAGE = "tracking_page";
    private static final String EXTRA_COLOR = "color";

    /**
     * インスタンスを生成する
     *
     * @return 生成したインスタンス
     */
    public static ShareDialogFragment newInstance(
            String title,
            String message,
            String shareTitle,
            String shareMessage,
            String shareUrl,
            String shareHashTag,
            TrackingPage trackingPage,
            @ColorInt int color
    ) {
        // Values are kept as fragment arguments rather than fields, so they survive the system
        // recreating the fragment. The tracking page is stored as a Serializable and the color as
        // a plain int.
        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        args.putString(EXTRA_MESSAGE, message);
        args.putString(EXTRA_SHARE_TITLE, shareTitle);
        args.putString(EXTRA_SHARE_MESSAGE, shareMessage);
        args.putString(EXTRA_SHARE_URL, shareUrl);
        args.putString(EXTRA_SHARE_HASH_TAG, shareHashTag);
        args.putSerializable(EXTRA_TRACKING_PAGE, trackingPage);
        args.putInt(EXTRA_COLOR, color);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set by AndroidSupportInjection in onCreate and null until then, so nothing may read it
     * earlier.
     */
    @Inject
    ShareDialogViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes after super.onCreate because the view model's providers read this
        // fragment's arguments and its Context. The Context factory throws on null, so the
        // fragment must already be attached, with arguments set, at this point.
        AndroidSupportInjection.inject(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new RoundBottomSheetDialog(getContext(), getTheme());

        DialogShareBinding binding = DialogShareBinding.inflate(LayoutInflater.from(getContext()));
        binding.setViewModel(viewModel);
        // The adapter keeps a reference to the view model's shareItems list itself, so the grid
        // shows whatever that list holds when it is laid out.
        binding.list.setAdapter(new Adapter(viewModel.shareItems));
        binding.list.addItemDecoration(new GridDividerItemDecoration(getContext()));
        // The content view must be set before the behavior lookup below, because the root only
        // gains a parent once setContentView places it in the sheet container.
        dialog.setContentView(binding.getRoot());
        // BottomSheetBehavior.from throws IllegalArgumentException when the view's layout params
        // carry no BottomSheetBehavior, so this relies on the root's parent being the sheet
        // container. The peek height is set to the value of ScreenUtils.getSystemHeight.
        BottomSheetBehavior.from((View) binding.getRoot().getParent()).setPeekHeight(ScreenUtils.getSystemHeight(getContext()));

        return dialog;
    }

    /**
     * Dagger provider methods. Each one reads a single value from the fragment, and the factories
     * in this package call them whenever a view model is built.
     */
    @Named("context")
    static Context provideContext(ShareDialogFragment fragment) {
        return fragment.getContext();
    }

    @Named("title")
    static String provideTitle(ShareDialogFragment fragment) {
        return getStringArgument(fragment, EXTRA_TITLE);
    }

    @Named("message")
    static String provideMessage(ShareDialogFragment fragment) {
        return getStringArgument(fragment, EXTRA_MESSAGE);
    }

    @Named("shareTitle")
    static String provideShareTitle(ShareDialogFragment fragment) {
        return getStringArgument(fragment, EXTRA_SHARE_TITLE);
    }

    @Named("shareMessage")
    static String provideShareMessage(ShareDialogFragment fragment) {
        return getStringArgument(fragment, EXTRA_SHARE_MESSAGE);
    }

    @Named("shareUrl")
    static String provideShareUrl(ShareDialogFragment fragment) {
        return getStringArgument(fragment, EXTRA_SHARE_URL);
    }

    @Named("shareHashTag")
    static String provideShareHashTag(ShareDialogFragment fragment) {
        return getStringArgument(fragment, EXTRA_SHARE_HASH_TAG);
    }

    /**
     * Unlike the string providers, this one can return null, either when there are no arguments or
     * when no tracking page was stored. Its factory does no null check.
     */
    @Named("trackingPage")
    static TrackingPage provideTrackingPage(ShareDialogFragment fragment) {
        return fragment.getArguments() != null
                ? (TrackingPage) fragment.getArguments().getSerializable(EXTRA_TRACKING_PAGE)
                : null;
    }

    /**
     * Falls back to Color.TRANSPARENT when the fragment, its arguments or the color key is absent.
     * Because an int is returned, the boxed value its factory gives is never null.
     */
    @Named("color")
    static int provideColor(ShareDialogFragment fragment) {
        return fragment != null && fragment.getArguments() != null
                ? fragment.getArguments().getInt(EXTRA_COLOR, Color.TRANSPARENT)
                : Color.TRANSPARENT;
    }

    /**
     * Bundle.getString with a default returns "" both when the key is missing and when null was
     * stored, and this method also returns "" when there are no arguments. The string providers
     * therefore never yield null, which their factories' null checks require; for example,
     * newInstance with shareHashTag null provides "".
     */
    private static String getStringArgument(ShareDialogFragment f, String key) {
        return f.getArguments() != null
                ? f.getArguments().getString(key, "")
                : "";
    }

    /**
     * Reached from the view model through its Callback. It wraps the URL and hashtag in link share
     * content and uses Mode.AUTOMATIC, which lets the Facebook SDK choose how to show the share
     * dialog.
     */
    @Override
    public void onShowFacebookShareDialog(String url, String hashTag) {
        ShareLinkContent shareContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .setShareHashtag(new ShareHashtag.Builder().setHashtag(hashTag).build())
                .build();
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.show(shareContent, ShareDialog.Mode.AUTOMATIC);
    }

    /**
     * Hands the fragment to Dagger as the view model's Callback, which is how
     * onShowFacebookShareDialog gets called.
     */
    static ShareDialogViewModel.Callback provideCallback(ShareDialogFragment fragment) {
        return fragment;
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<ShareDialogViewModel.ShareDialogItem> shareDialogItems;

        private Adapter(List<ShareDialogViewModel.ShareDialogItem> shareDialogItems) {
            this.shareDialogItems = shareDialogItems;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_share_list_item, parent, false);
            return new ViewHolder(itemView);
        }

        /**
         * The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder;
         * setting the item lets the item layout's bindings show it.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ViewHolder) holder).binding.setItem(shareDialogItems.get(position));
        }

        @Override
        public int getItemCount() {
            return shareDialogItems.size();
        }

        /**
         * Keeps one list item's data binding so onBindViewHolder can set its item without looking
         * views up again.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            ViewShareListItemBinding binding;

            public ViewHolder(View itemView) {
                super(itemView);
                binding = ViewShareListItemBinding.bind(itemView);
            }
        }
    }
}
