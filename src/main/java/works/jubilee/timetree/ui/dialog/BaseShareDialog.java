/*
 * Dialog base that offers a link through one tab per sharing channel. The tabs come from the
 * user's region and installed apps; selecting a tab shows its content text and sets the positive
 * button, and pressing that button hands off to the channel and sends a tracking event. The
 * constructor fills the frame with the subclass's content layout, binds mInformation and
 * mTabSwitch, adds a cancel button and logs a view event; setupTabs must be called afterwards to
 * build ShareToolAdapter. Subclasses supply the link for each channel code f, the Twitter, mail
 * and chooser texts, and the tracking page.
 */
package works.jubilee.timetree.ui.dialog;

import works.jubilee.timetree.application.AppServices;
import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.ui.BaseActivity;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.TabSwitchAdapter;
import works.jubilee.timetree.ui.widget.TabSwitchView;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.ShareUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

/*
 * 共有ツールごとのタブでURLを共有するダイアログの基底クラス.
 */
public abstract class BaseShareDialog extends BaseDialog {
    /**
     * Caps the channel tabs chosen by the region rules; OTHERS is appended after them, so the
     * strip holds at most four tabs.
     */
    private static final int MAX_TOOL_COUNT = 3;

    /**
     * Package-private so BaseShareDialog$$ViewBinder can assign it; null until ButterKnife.bind
     * runs in the constructor.
     */
    TextView mInformation;
    TabSwitchView mTabSwitch;

    protected ShareToolAdapter mAdapter;
    /**
     * Set only through setPositiveTextColor; until then it is 0, and the tab views and copy button
     * still use it as their colour.
     */
    protected int mBaseColor;
    /**
     * The same activity passed to super, kept typed as BaseActivity so its current tracking page
     * can be read.
     */
    protected BaseActivity mContext;
    private View.OnClickListener mUrlCopyButtonListener;

    public BaseShareDialog(BaseActivity context) {
        super(context);

        // Order matters here: this inserts the subclass layout into the frame built by the super
        // constructor, and ButterKnife.bind can only find mInformation and mTabSwitch after that.
        setContentView(getContentLayoutResId());

        mContext = context;
        ButterKnife.bind(this);

        // The cancel button dismisses the dialog first, then logs a CANCEL action for this
        // dialog's tracking page.
        setNegativeButton(R.string.lc_dialog_button_cancel, (dialog, which) -> {
            new TrackingBuilder(getTrackingPage(), TrackingAction.CANCEL).send();
        });

        // Logs that the dialog was shown; getTrackingPage is called here, before any subclass
        // constructor body has run.
        new TrackingBuilder(getTrackingPage()).send();
    }

    /**
     * Appends the channel code as the f query parameter and keeps any existing query: "/invite"
     * with f = "l" becomes "/invite?f=l", and "/invite?a=1" becomes "/invite?a=1&f=l".
     */
    static String buildShareUrl(String url, String f) {
        return Uri.parse(url).buildUpon().
                appendQueryParameter("f", f).
                build().toString();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.lc_dialog_share_content;
    }

    protected abstract String getShareUrl(String f);

    protected String getTabLabel(Tab tab) {
        // Uses the Tab's second resource, which getView shows in mInformation for the tab being
        // rendered.
        return getContext().getString(tab.getLabelResId());
    }

    protected abstract int getContentLayoutResId();

    @Override
    public void setPositiveTextColor(int textColor) {
        // Also recolours the information text and the tab switch, so it needs the views bound by
        // the constructor; BaseDialog.setBaseColor lands here as well.
        mBaseColor = textColor;
        super.setPositiveTextColor(mBaseColor);
        mInformation.setTextColor(mBaseColor);
        mTabSwitch.setBaseColor(mBaseColor);
    }

    /**
     * URLの文字列をクリップボードにコピーするボタンが押された時に実行される処理を登録する.
     * @param onClickListener 実行する処理
     */
    public void setUrlCopyButtonListener(View.OnClickListener onClickListener) {
        // Runs after the copy button's own clipboard copy, toast and tracking event, and the
        // button appears only on the OTHERS tab.
        mUrlCopyButtonListener = onClickListener;
    }

    /**
     * App tabs open the link in the tab's package, while LINE, Kakao and mail each have their own
     * helper. Twitter gets getTwitterText instead of the bare link, and OTHERS opens a chooser
     * with getOthersText. The code f is then logged as "to", and the referer as "whom" when it is
     * non-empty.
     */
    void shareToTab(Tab tab, String referer) {
        String f = tab.getInitial();
        final String url = getShareUrl(f);

        switch (tab) {
            case WECHAT:
            case WEIBO:
            case WHATSAPP:
            case FACEBOOK:
            case BAND:
                ShareUtils.shareToApp(getContext(), url, tab.getPackageName());
                break;
            case LINE:
                ShareUtils.shareToLine(getContext(), url);
                break;
            case TWITTER:
                ShareUtils.shareToTwitter(getContext(), getTwitterText(f));
                break;
            case KAKAO:
                ShareUtils.shareToKakao(getContext(), url);
                break;
            case MAIL:
                ShareUtils.shareByMail(getContext(), getMailSubject(f), url);
                break;
            case OTHERS:
                // The chooser path logs to = "o", while the copy button in getView logs the OTHERS
                // code "c", so a chooser share and a copy show up differently in tracking.
                f = "o";
                ShareUtils.shareWithChooser(getContext(), getChooserTitleResId(), getOthersText("o"));
                break;
        }
        // addPage records the screen that opened the dialog; by default that is the activity's
        // current tracking page.
        TrackingBuilder builder = new TrackingBuilder(getTrackingPage(), getTrackingAction())
                .addPage(getLoggingPage())
                .addParam("to", f);
        if (!TextUtils.isEmpty(referer)) {
            builder.addParam("whom", referer);
        }
        // Only calendar invite shares are also sent through the APPS_FLYER_LOGGER logger.
        if (getTrackingPage() == TrackingPage.CALENDAR_INVITE) {
            builder.addLogger(TrackingBuilder.APPS_FLYER_LOGGER);
        }
        builder.send();
    }

    protected abstract String getTwitterText(String f);

    protected void showTabDialog(Tab tab) {
        // Replaces the positive button's label and handler on each tab change, so the button
        // always shares through the selected tab; a click dismisses the dialog, then shares with
        // no referer.
        int resId = tab.getPositiveLabelResId();
        setPositiveButton(tab.equals(Tab.OTHERS) ? getOthersTitleResId() : resId,
                (dialog, which) -> {
            shareToTab(tab, null);
        });
    }

    protected abstract String getOthersText(String f);

    protected abstract TrackingPage getTrackingPage();

    protected abstract String getMailSubject(String f);

    protected TrackingPage getLoggingPage() {
        // Overridable source of the extra page that shareToTab adds; by default it is the host
        // activity's current tracking page.
        return mContext.getCurrentTrackingPage();
    }

    protected TrackingAction getTrackingAction() {
        return TrackingAction.SEND;
    }

    protected int getChooserTitleResId() {
        return R.string.vs_share_share_dialog_title;
    }

    protected int getCopyButtonTextResId() {
        return R.string.vs_share_copied;
    }

    protected int getOthersTitleResId() {
        return R.string.vs_share_share_dialog_other_button;
    }

    protected void setupTabs() {
        // The adapter fixes the tab set once, from the region and the apps installed at this
        // moment; apps installed later appear only when setupTabs runs again.
        mAdapter = new ShareToolAdapter();
        mTabSwitch.setOnTabChangeListener(selected -> {
            showTabDialog(mAdapter.getTab(selected));
        });
        mTabSwitch.setAdapter(mAdapter);
    }

    /**
     * Holds the ordered tab list and renders each tab twice: as an icon in the strip and as a
     * content page with the share text.
     */
    class ShareToolAdapter extends TabSwitchAdapter {
        private List<Tab> mTabs = new ArrayList<>();

        private ShareToolAdapter() {
            // ユーザーの言語設定に応じてタブのセットを変える
            if (AppManager.getInstance().isGlobalRegion()) {
                addGlobalTabs();
            } else if (AppManager.getInstance().isKoreanRegion()) {
                addKoreanTabs();
            } else if (Locale.CHINA.equals(AppServices.getLocaleManager().getCurrentLocale())) {
                addChineseTabs();
            } else if (AppManager.getInstance().isAsianRegion()) {
                addAsianTabs();
            } else if (AppManager.getInstance().isJapaneseRegion()) {
                addJapaneseTabs();
            } else {
                addDefaultTabs();
            }

            mTabs.add(Tab.OTHERS);
        }

        private void addDefaultTabs() {
            // Walks the Tab declaration order and skips any tab whose package is set but not
            // installed. An empty package counts as available, so MAIL always comes first, and
            // unlike the other rules TWITTER needs its app here. It stops at three and never adds
            // OTHERS itself.
            for (Tab tab : Tab.values()) {
                if (!tab.getPackageName().equals("") && !AppManager.getInstance().isAppInstalled(tab.getPackageName())) {
                    continue;
                }
                if (tab != Tab.OTHERS) {
                    mTabs.add(tab);
                    if (mTabs.size() >= MAX_TOOL_COUNT) {
                        break;
                    }
                }
            }
        }

        private void addGlobalTabs() {
            // Adds LINE if installed, then MAIL and TWITTER unconditionally. The first installed
            // of Facebook, Kakao or Band fills a third slot only when LINE was missing; for
            // example, no LINE or Facebook but Kakao installed gives MAIL, TWITTER, KAKAO.
            if (AppManager.getInstance().isAppInstalled(Tab.LINE.getPackageName())) {
                mTabs.add(Tab.LINE);
            }
            mTabs.add(Tab.MAIL);
            mTabs.add(Tab.TWITTER);
            if (mTabs.size() < MAX_TOOL_COUNT) {
                if (AppManager.getInstance().isAppInstalled(Tab.FACEBOOK.getPackageName())) {
                    mTabs.add(Tab.FACEBOOK);
                } else if (AppManager.getInstance().isAppInstalled(Tab.KAKAO.getPackageName())) {
                    mTabs.add(Tab.KAKAO);
                } else if (AppManager.getInstance().isAppInstalled(Tab.BAND.getPackageName())) {
                    mTabs.add(Tab.BAND);
                }
            }
        }

        private void addKoreanTabs() {
            // Adds Kakao and Band if installed, then MAIL. TWITTER, and then Facebook or else
            // LINE, are added only while fewer than three tabs are chosen, so without either
            // Korean app the result is MAIL, TWITTER, plus Facebook or LINE if installed.
            if (AppManager.getInstance().isAppInstalled(Tab.KAKAO.getPackageName())) {
                mTabs.add(Tab.KAKAO);
            }
            if (AppManager.getInstance().isAppInstalled(Tab.BAND.getPackageName())) {
                mTabs.add(Tab.BAND);
            }
            mTabs.add(Tab.MAIL);
            if (mTabs.size() < MAX_TOOL_COUNT) {
                mTabs.add(Tab.TWITTER);
                if (mTabs.size() < MAX_TOOL_COUNT) {
                    if (AppManager.getInstance().isAppInstalled(Tab.FACEBOOK.getPackageName())) {
                        mTabs.add(Tab.FACEBOOK);
                    } else if (AppManager.getInstance().isAppInstalled(Tab.LINE.getPackageName())) {
                        mTabs.add(Tab.LINE);
                    }
                }
            }
        }

        private void addChineseTabs() {
            // Adds WeChat and Weibo if installed, then MAIL; that is at most three tabs, so no cap
            // check is needed.
            if (AppManager.getInstance().isAppInstalled(Tab.WECHAT.getPackageName())) {
                mTabs.add(Tab.WECHAT);
            }
            if (AppManager.getInstance().isAppInstalled(Tab.WEIBO.getPackageName())) {
                mTabs.add(Tab.WEIBO);
            }
            mTabs.add(Tab.MAIL);
        }

        private void addAsianTabs() {
            // Adds LINE and Facebook if installed, then MAIL, then tries WhatsApp, WeChat, TWITTER
            // and Weibo in turn while fewer than three are chosen. Weibo is reached only when MAIL
            // was the sole tab before TWITTER, giving MAIL, TWITTER, WEIBO.
            if (AppManager.getInstance().isAppInstalled(Tab.LINE.getPackageName())) {
                mTabs.add(Tab.LINE);
            }
            if (AppManager.getInstance().isAppInstalled(Tab.FACEBOOK.getPackageName())) {
                mTabs.add(Tab.FACEBOOK);
            }
            mTabs.add(Tab.MAIL);
            if (mTabs.size() < MAX_TOOL_COUNT) {
                if (AppManager.getInstance().isAppInstalled(Tab.WHATSAPP.getPackageName())) {
                    mTabs.add(Tab.WHATSAPP);
                }
                if (mTabs.size() < MAX_TOOL_COUNT) {
                    if (AppManager.getInstance().isAppInstalled(Tab.WECHAT.getPackageName())) {
                        mTabs.add(Tab.WECHAT);
                    }
                    if (mTabs.size() < MAX_TOOL_COUNT) {
                        mTabs.add(Tab.TWITTER);
                        if (mTabs.size() < MAX_TOOL_COUNT) {
                            if (AppManager.getInstance().isAppInstalled(Tab.WEIBO.getPackageName())) {
                                mTabs.add(Tab.WEIBO);
                            }
                        }
                    }
                }
            }
        }

        private void addJapaneseTabs() {
            // Adds LINE and Facebook if installed, then MAIL, then WeChat and WhatsApp while room
            // remains; with none of these apps the result is just MAIL.
            if (AppManager.getInstance().isAppInstalled(Tab.LINE.getPackageName())) {
                mTabs.add(Tab.LINE);
            }
            if (AppManager.getInstance().isAppInstalled(Tab.FACEBOOK.getPackageName())) {
                mTabs.add(Tab.FACEBOOK);
            }
            mTabs.add(Tab.MAIL);
            if (mTabs.size() < MAX_TOOL_COUNT) {
                if (AppManager.getInstance().isAppInstalled(Tab.WECHAT.getPackageName())) {
                    mTabs.add(Tab.WECHAT);
                }
                if (mTabs.size() < MAX_TOOL_COUNT) {
                    if (AppManager.getInstance().isAppInstalled(Tab.WHATSAPP.getPackageName())) {
                        mTabs.add(Tab.WHATSAPP);
                    }
                }
            }
        }

        private View createSelectedView(Tab tab) {
            // Selected look: the view fills its cell and is backed by the dialog's base colour.
            // Its icon colours come from share_tab_selected_text and that colour passed through
            // ColorUtils.darken with 0.5.
            final int baseColor = AndroidCompatUtils.getColor(BaseShareDialog.this.mContext, R.color.share_tab_selected_text);
            final int darkenBaseColor = ColorUtils.darken(0.5f, baseColor);
            final ColorStateList colorStateList =
                    ColorUtils.createColorStateList(darkenBaseColor, baseColor, darkenBaseColor);

            final Resources res = BaseShareDialog.this.mContext.getResources();
            final IconTextView iconTextView = new IconTextView(BaseShareDialog.this.mContext);
            iconTextView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            iconTextView.setBackgroundColor(BaseShareDialog.this.mBaseColor);
            // The icon is the text of the Tab's first resource, drawn by IconTextView.
            iconTextView.setText(tab.getIconResId());
            iconTextView.setGravity(Gravity.CENTER);
            iconTextView.setTextColor(colorStateList);
            iconTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.huge_text_size));
            iconTextView.setPadding(0, res.getDimensionPixelSize(R.dimen.tab_item_padding_vertical),
                    0, res.getDimensionPixelSize(R.dimen.common_margin));

            return iconTextView;
        }

        private View createUnselectedView(Tab tab) {
            // Unselected look: no background and no explicit layout params, with icon colours
            // taken from pale_base_color and the base colour.
            final int deselectedColor = AndroidCompatUtils.getColor(BaseShareDialog.this.mContext, R.color.pale_base_color);
            final ColorStateList colorStateList =
                    ColorUtils.createColorStateList(deselectedColor, BaseShareDialog.this.mBaseColor, deselectedColor);
            final Resources res = BaseShareDialog.this.mContext.getResources();

            final IconTextView iconTextView = new IconTextView(BaseShareDialog.this.mContext);
            iconTextView.setText(tab.getIconResId());
            iconTextView.setGravity(Gravity.CENTER);
            iconTextView.setTextColor(colorStateList);
            iconTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.huge_text_size));
            iconTextView.setPadding(0, res.getDimensionPixelSize(R.dimen.tab_item_padding_vertical),
                    0, res.getDimensionPixelSize(R.dimen.common_margin)
            );

            return iconTextView;
        }

        @Override
        public View getTabView(int position, boolean selected) {
            Tab tab = getTab(position);
            return selected ? createSelectedView(tab) : createUnselectedView(tab);
        }

        /**
         * Maps a strip position to its Tab; the change listener in setupTabs uses it to pick the
         * positive button.
         */
        public Tab getTab(int position) {
            return mTabs.get(position);
        }

        @Override
        public int getCount() {
            return mTabs.size();
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(BaseShareDialog.this.mContext);
            View convertView = inflater.inflate(R.layout.lc_dialog_share_content_item, parent, false);

            final ViewHolder holder = new ViewHolder(convertView);

            final Tab tab = mTabs.get(position);
            BaseShareDialog.this.mInformation.setText(BaseShareDialog.this.getTabLabel(tab));

            String url;
            switch (tab) {
                case OTHERS:
                    // Only OTHERS shows the copy button, and it copies the same text that the page
                    // displays.
                    holder.copyButton.setVisibility(View.VISIBLE);
                    holder.copyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShareUtils.copyToClipboard(BaseShareDialog.this.mContext, BaseShareDialog.this.getOthersText(tab.getInitial()));
                            ToastUtils.show(R.string.vs_share_copied_message);
                            // Logged as SEND with only the to parameter, without the page, referer
                            // or extra logger that shareToTab adds.
                            new TrackingBuilder(BaseShareDialog.this.getTrackingPage(), TrackingAction.SEND)
                                    .addParam("to", tab.getInitial())
                                    .send();
                            if (BaseShareDialog.this.mUrlCopyButtonListener != null) {
                                BaseShareDialog.this.mUrlCopyButtonListener.onClick(v);
                            }
                        }
                    });
                    // SRC_ATOP tints the button's existing background drawable with the base
                    // colour while keeping its shape.
                    holder.copyButton.getBackground().setColorFilter(BaseShareDialog.this.mBaseColor, PorterDuff.Mode.SRC_ATOP);
                    holder.copyButtonIcon.setTextColor(BaseShareDialog.this.mBaseColor);
                    holder.copyButtonText.setTextColor(BaseShareDialog.this.mBaseColor);
                    holder.copyButtonText.setText(BaseShareDialog.this.getCopyButtonTextResId());

                    url = BaseShareDialog.this.getOthersText(tab.getInitial());
                    break;
                default:
                    holder.copyButton.setVisibility(View.GONE);

                    url = BaseShareDialog.this.getShareUrl(tab.getInitial());
                    break;
            }

            // Applied after the switch, so TWITTER shows its tweet text instead of the share link.
            if (tab.equals(Tab.TWITTER)) {
                url = BaseShareDialog.this.getTwitterText(tab.getInitial());
            }
            holder.shareContent.setText(url);

            return convertView;
        }

        /**
         * Wraps one inflated item; the constructor binds its four fields through the ViewHolder
         * binder, so the item layout must contain each view.
         */
        public class ViewHolder {
            TextView shareContent;
            View copyButton;
            IconTextView copyButtonIcon;
            TextView copyButtonText;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Each channel carries, in order: the icon text resource, the label shown in mInformation, a
     * colour resource, then title, message and positive-button resources, the app package (empty
     * when no app is needed), and the short code sent as f and logged as "to".
     */
    public enum Tab {
        MAIL(
                R.string.vs_share_tab_mail_label,
                R.string.vs_share_tab_mail_hint, R.color.lc_tab_background_mail,
                R.string.vs_share_tab_mail_title, R.string.vs_share_tab_message,
                R.string.vs_share_tab_mail_button,
                "", "m"
        ),
        FACEBOOK(
                R.string.vs_share_tab_facebook_label,
                R.string.vs_share_tab_messenger_hint, R.color.lc_tab_background_facebook,
                R.string.vs_share_tab_messenger_title, R.string.vs_share_tab_message,
                R.string.vs_share_tab_messenger_button,
                "com.facebook.orca", "fm"
        ),
        WHATSAPP(
                R.string.vs_share_tab_whatsapp_label,
                R.string.vs_share_tab_whatsapp_hint, R.color.lc_tab_background_whatsapp,
                R.string.vs_share_tab_whatsapp_title, R.string.vs_share_tab_message,
                R.string.vs_share_tab_whatsapp_button,
                "com.whatsapp", "wa"
        ),
        WECHAT(
                R.string.vs_share_tab_wechat_label,
                R.string.vs_share_tab_wechat_hint, R.color.lc_tab_background_wechat,
                R.string.vs_share_tab_wechat_title, R.string.vs_share_tab_message,
                R.string.vs_share_tab_wechat_button,
                "com.tencent.mm", "wc"
        ),
        TWITTER(
                R.string.vs_share_tab_twitter_label,
                R.string.vs_share_tab_twitter_hint, R.color.lc_tab_background_twitter,
                R.string.vs_share_tab_twitter_title, R.string.vs_share_tab_message,
                R.string.vs_share_tab_twitter_button,
                "com.twitter.android", "t"
        ),
        LINE(
                R.string.vs_share_tab_line_label,
                R.string.vs_share_tab_line_hint, R.color.lc_tab_background_line,
                R.string.vs_share_tab_line_title, R.string.vs_share_tab_message,
                R.string.vs_share_tab_line_button,
                "jp.naver.line.android", "l"
        ),
        KAKAO(
                R.string.vs_share_tab_kakao_label,
                R.string.vs_share_tab_kakao_hint, R.color.lc_tab_background_kakao,
                R.string.vs_share_tab_kakao_title, R.string.vs_share_tab_message,
                R.string.vs_share_tab_kakao_button,
                "com.kakao.talk", "k"
        ),
        BAND(
                R.string.vs_share_tab_band_label,
                R.string.vs_share_tab_band_hint, R.color.lc_tab_background_band,
                R.string.vs_share_tab_band_title, R.string.vs_share_tab_message,
                R.string.vs_share_tab_band_button,
                "com.nhn.android.band", "b"
        ),
        WEIBO(
                R.string.vs_share_tab_weibo_label,
                R.string.vs_share_tab_weibo_hint, R.color.lc_tab_background_weibo,
                R.string.vs_share_tab_weibo_title, R.string.vs_share_tab_message,
                R.string.vs_share_tab_weibo_button,
                "com.sina.weibo", "sw"
        ),
        OTHERS(
                R.string.ti_empty, R.string.vs_share_tab_others_hint, R.color.lc_tab_background_others,
                R.string.vs_share_tab_others_title, R.string.vs_share_tab_others_message,
                R.string.vs_share_tab_others_button,
                "", "c"
        );

        private int mTabIconResId, mTabLabelResId, mTabLabelColor, mTitleLabelResId,
                mMessageLabelResId, mPositiveButtonLabelResId;
        /**
         * mPackageName is checked with isAppInstalled and passed to shareToApp; an empty value
         * means the tab needs no app.
         */
        private String mPackageName, mInitial;

        Tab(int tabIconResId, int tabLabelResId, int tabLabelColor,
                int titleLabelResId, int messageLabelResId, int positiveButtonLabelResId,
                String packageName, String initial) {
            mTabIconResId = tabIconResId;
            mTabLabelResId = tabLabelResId;
            mTabLabelColor = tabLabelColor;
            mTitleLabelResId = titleLabelResId;
            mMessageLabelResId = messageLabelResId;
            mPositiveButtonLabelResId = positiveButtonLabelResId;
            mPackageName = packageName;
            mInitial = initial;
        }

        public int getIconResId() {
            return mTabIconResId;
        }

        public int getLabelResId() {
            return mTabLabelResId;
        }

        public int getPositiveLabelResId() {
            return mPositiveButtonLabelResId;
        }

        public String getPackageName() {
            return mPackageName;
        }

        public String getInitial() {
            // The codes differ for every tab, so the f parameter and the tracking "to" value
            // identify the channel.
            return mInitial;
        }
    }
}
