/*
 * Base dialog for sharing a link or message. Subclasses supply the layout and every text, and this
 * class shows one tab per sharing target, a preview page for each tab, and a positive button that
 * performs the share. ShareToolAdapter picks the tabs once, from the device locale and which apps
 * are enabled, and always ends the list with OTHERS. The tabs appear only after setupTabs creates
 * the adapter. From then on, each tab change rewires the positive button to call shareTo, which
 * hands off to ShareUtils and logs a tracking event.
 */
package works.jubilee.timetree.ui.common;

import works.jubilee.timetree.application.AppServices;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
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
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.ShareUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public abstract class BaseShareDialog extends BaseDialog {

    /**
     * Caps the tabs chosen before OTHERS is appended, so the tab switch shows at most four tabs.
     */
    private static final int MAX_TOOL_COUNT = 3;

    /**
     * Each sharing target carries its icon text, label, positive-button label and target package.
     * It also carries a short initial that is passed to the share URL and message getters and
     * logged as the tracking "to" value.
     */
    public enum Tab {
        /**
         * MAIL and OTHERS have an empty package name. addDefaultTabs relies on that to add MAIL
         * without an app check and to skip OTHERS.
         */
        MAIL(R.string.vs_share_tab_mail_label, R.string.mail_send,
                R.string.vs_share_tab_mail_button, "", "m"),
        FACEBOOK(R.string.vs_share_tab_facebook_label, R.string.facebook_name,
                R.string.vs_share_tab_messenger_button, "com.facebook.orca", "fm"),
        WHATSAPP(R.string.vs_share_tab_whatsapp_label, R.string.whatsapp_short_name,
                R.string.vs_share_tab_whatsapp_button, "com.whatsapp", "wa"),
        WECHAT(R.string.vs_share_tab_wechat_label, R.string.wechat_short_name,
                R.string.vs_share_tab_wechat_button, "com.tencent.mm", "wc"),
        TWITTER(R.string.vs_share_tab_twitter_label, R.string.twitter_name,
                R.string.vs_share_tab_twitter_button, "com.twitter.android", "t"),
        LINE(R.string.vs_share_tab_line_label, R.string.line_name,
                R.string.vs_share_tab_line_button, "jp.naver.line.android", "l"),
        KAKAO(R.string.vs_share_tab_kakao_label, R.string.kakao_talk_name,
                R.string.vs_share_tab_kakao_button, "com.kakao.talk", "k"),
        BAND(R.string.vs_share_tab_band_label, R.string.band_name,
                R.string.vs_share_tab_band_button, "com.nhn.android.band", "b"),
        WEIBO(R.string.vs_share_tab_weibo_label, R.string.weibo_short_name,
                R.string.vs_share_tab_weibo_button, "com.sina.weibo", "sw"),
        OTHERS(R.string.ti_empty, R.string.share_others, R.string.vs_share_tab_others_button, "", "c");

        private int mTabLabelResId;
        private int mTabIconResId;
        private int mPositiveButtonLabelResId;
        private String mPackageName;
        private String mInitial;

        /**
         * The first argument is stored as the icon resource and the second as the label. So in
         * each constant the *_label string is what the tab view draws, and the *_name string is
         * what getTabLabel returns.
         */
        Tab(int tabIconResId, int tabLabelResId,
                int positiveButtonLabelResId, String packageName,
                String initial) {
            mTabIconResId = tabIconResId;
            mTabLabelResId = tabLabelResId;
            mPositiveButtonLabelResId = positiveButtonLabelResId;
            mPackageName = packageName;
            mInitial = initial;
        }

        public int getTabIconResId() {
            return mTabIconResId;
        }

        public int getTabLabelResId() {
            return mTabLabelResId;
        }

        public int getPositiveButtonLabelResId() {
            return mPositiveButtonLabelResId;
        }

        public String getPackageName() {
            return mPackageName;
        }

        public String getInitial() {
            return mInitial;
        }
    }

    public class ShareToolAdapter extends TabSwitchAdapter {
        public class ViewHolder {

            TextView shareContent;

            View copyButton;

            IconTextView copyButtonIcon;

            TextView copyButtonText;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        private List<Tab> mTabs = new ArrayList<>();

        /**
         * Walks Tab in declaration order. MAIL is declared first and has no package, so it is
         * always added. Every other tab is added only if its package is enabled, and the walk
         * stops once three are collected. Example: with only the WHATSAPP and TWITTER packages
         * enabled, the list becomes MAIL, WHATSAPP, TWITTER and returns at TWITTER. With none
         * enabled, it stays MAIL alone.
         */
        private void addDefaultTabs() {
            for (Tab tab : Tab.values()) {
                if (!tab.getPackageName().equals(""))  {
                    if (AppManager.getInstance().isPackageEnabled(tab.getPackageName())) {
                        mTabs.add(tab);
                        if (mTabs.size() >= MAX_TOOL_COUNT && tab != Tab.OTHERS) {
                            return;
                        }
                    }
                } else {
                    // OTHERS also has no package; it is skipped here because the constructor
                    // appends it last.
                    if(tab != Tab.OTHERS) {
                        mTabs.add(tab);
                        if (mTabs.size() >= MAX_TOOL_COUNT) {
                            return;
                        }
                    }
                }
            }
        }

        /**
         * LINE comes first when enabled, then MAIL and TWITTER are added unconditionally. If LINE
         * made that three, the list is full. Otherwise only the first enabled of FACEBOOK, KAKAO
         * and BAND is added, so the result never exceeds three.
         */
        private void addJapaneseTabs() {
            if (AppManager.getInstance().isPackageEnabled("jp.naver.line.android")) {
                mTabs.add(Tab.LINE);
            }
            mTabs.add(Tab.MAIL);
            mTabs.add(Tab.TWITTER );
            if (mTabs.size() >= MAX_TOOL_COUNT) {
                return;
            }

            if (AppManager.getInstance().isPackageEnabled("com.facebook.orca")) {
                mTabs.add(Tab.FACEBOOK);
                return;
            }

            if (AppManager.getInstance().isPackageEnabled("com.kakao.talk")) {
                mTabs.add(Tab.KAKAO);
                return;
            }

            if (AppManager.getInstance().isPackageEnabled("com.nhn.android.band")) {
                mTabs.add(Tab.BAND);
            }
        }

        /**
         * Example: with KAKAO and BAND enabled, the list is KAKAO, BAND, MAIL and returns. With
         * neither enabled, MAIL and TWITTER are added, then FACEBOOK, or failing that LINE, fills
         * the third slot if its package is enabled.
         */
        private void addKoreanTabs() {
            if (AppManager.getInstance().isPackageEnabled("com.kakao.talk")) {
                mTabs.add(Tab.KAKAO);
            }
            if (AppManager.getInstance().isPackageEnabled("com.nhn.android.band")) {
                mTabs.add(Tab.BAND);
            }
            mTabs.add(Tab.MAIL);
            if (mTabs.size() >= MAX_TOOL_COUNT) {
                return;
            }
            mTabs.add(Tab.TWITTER);
            if (mTabs.size() >= MAX_TOOL_COUNT) {
                return;
            }
            if (AppManager.getInstance().isPackageEnabled("com.facebook.orca")) {
                mTabs.add(Tab.FACEBOOK);
                return;
            }
            if (AppManager.getInstance().isPackageEnabled("jp.naver.line.android")) {
                mTabs.add(Tab.LINE);
            }
        }

        /**
         * No size checks are needed here: at most WECHAT, WEIBO and MAIL are added, which is
         * exactly the cap.
         */
        private void addChineseTabs() {
            if (AppManager.getInstance().isPackageEnabled("com.tencent.mm")) {
                mTabs.add(Tab.WECHAT);
            }

            if (AppManager.getInstance().isPackageEnabled("com.sina.weibo")) {
                mTabs.add(Tab.WEIBO);
            }

            mTabs.add(Tab.MAIL);
        }

        /**
         * Fills slots in priority order and checks the cap after each optional step. WEIBO is
         * reached only when MAIL and TWITTER are the sole entries. Example: with no earlier app
         * enabled, the result is MAIL, TWITTER, then WEIBO if its package is enabled.
         */
        private void addTaiwaneseTabs() {
            if (AppManager.getInstance().isPackageEnabled("jp.naver.line.android")) {
                mTabs.add(Tab.LINE);
            }
            if (AppManager.getInstance().isPackageEnabled("com.facebook.orca")) {
                mTabs.add(Tab.FACEBOOK);
            }
            mTabs.add(Tab.MAIL);
            if (mTabs.size() >= MAX_TOOL_COUNT) {
                return;
            }
            if (AppManager.getInstance().isPackageEnabled("com.whatsapp")) {
                mTabs.add(Tab.WHATSAPP);
            }
            if (mTabs.size() >= MAX_TOOL_COUNT) {
                return;
            }
            if (AppManager.getInstance().isPackageEnabled("com.tencent.mm")) {
                mTabs.add(Tab.WECHAT);
            }
            if (mTabs.size() >= MAX_TOOL_COUNT) {
                return;
            }
            mTabs.add(Tab.TWITTER);
            if (mTabs.size() >= MAX_TOOL_COUNT) {
                return;
            }
            if (AppManager.getInstance().isPackageEnabled("com.sina.weibo")) {
                mTabs.add(Tab.WEIBO);
            }
        }

        /**
         * Same opening as addTaiwaneseTabs but without TWITTER or WEIBO. With none of these apps
         * enabled, the list is just MAIL.
         */
        private void addHongKongTabs() {
            if (AppManager.getInstance().isPackageEnabled("jp.naver.line.android")) {
                mTabs.add(Tab.LINE);
            }
            if (AppManager.getInstance().isPackageEnabled("com.facebook.orca")) {
                mTabs.add(Tab.FACEBOOK);
            }
            mTabs.add(Tab.MAIL);
            if (mTabs.size() >= MAX_TOOL_COUNT) {
                return;
            }
            if (AppManager.getInstance().isPackageEnabled("com.tencent.mm")) {
                mTabs.add(Tab.WECHAT);
            }
            if (mTabs.size() >= MAX_TOOL_COUNT) {
                return;
            }
            if (AppManager.getInstance().isPackageEnabled("com.whatsapp")) {
                mTabs.add(Tab.WHATSAPP);
            }
        }

        /**
         * Exactly one branch runs, and the checks are ordered: language ja, then ko, then a locale
         * equal to Locale.CHINA (language zh, country CN, nothing else), then the TW region, then
         * HK. Any other locale, including Chinese locales that match none of these, uses
         * addDefaultTabs.
         */
        private ShareToolAdapter() {
            if (AppServices.getLocaleManager().isLanguageJp()) {
                addJapaneseTabs();
            } else if (AppServices.getLocaleManager().isLanguageKr()) {
                addKoreanTabs();
            } else if (Locale.CHINA.equals(AppServices.getLocaleManager().getCurrentLocale())) {
                addChineseTabs();
            } else if (AppServices.getLocaleManager().isRegionTw()) {
                addTaiwaneseTabs();
            } else if (AppServices.getLocaleManager().isRegionHk()) {
                addHongKongTabs();
            } else {
                addDefaultTabs();
            }

            // Appended after every branch. So OTHERS is always the last tab, and since each branch
            // adds MAIL, every list has between two and four entries.
            mTabs.add(Tab.OTHERS);
        }

        /**
         * An index outside 0 to getCount() - 1 throws IndexOutOfBoundsException from the list.
         */
        public Tab getTab(int i) {
            return mTabs.get(i);
        }

        @Override
        public int getCount() {
            return mTabs.size();
        }

        /**
         * Builds a new view on every call rather than restyling an existing one.
         */
        @Override
        public View getTabView(int i, boolean selected) {
            Tab tab = getTab(i);
            return (selected) ? createSelectedTabView(tab) : createUnselectedTabView(tab);
        }

        /**
         * The selected tab fills its cell with mBaseColor, which is still 0 if setBaseColor has
         * not been called yet.
         */
        private View createSelectedTabView(Tab tab) {
            int niceBaseColor = AndroidCompatUtils.getResourceColor(mContext, R.color.text_white);
            // Derived from white with factor 0.5 and used for the first and third slots of the
            // color state list, with plain white in the middle.
            int backgroundColor = ColorUtils.getARGBColor(0.5F, niceBaseColor);
            ColorStateList colorStateList = ColorUtils.getColorStateList(backgroundColor,
                    niceBaseColor, backgroundColor);
            Resources resources = mContext.getResources();
            IconTextView iconTextView = new IconTextView(mContext);
            iconTextView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            iconTextView.setBackgroundColor(mBaseColor);
            iconTextView.setText(tab.getTabIconResId());
            iconTextView.setGravity(Gravity.CENTER);
            iconTextView.setTextColor(colorStateList);
            iconTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(
                    R.dimen.icon_text_size));
            iconTextView.setPadding(0,
                    resources.getDimensionPixelSize(R.dimen.tab_core_padding_top), 0,
                    resources.getDimensionPixelSize(R.dimen.tab_core_padding_bottom));
            return iconTextView;
        }

        /**
         * Unselected tabs keep the default background and layout params. Their icon uses gray with
         * mBaseColor in the middle slot of the state list.
         */
        private View createUnselectedTabView(Tab tab) {
            int niceGrayColor = AndroidCompatUtils.getResourceColor(mContext, R.color.text_gray);
            ColorStateList colorStateList = ColorUtils.getColorStateList(niceGrayColor, mBaseColor, niceGrayColor);
            Resources resources = mContext.getResources();
            IconTextView iconTextView = new IconTextView(mContext);
            iconTextView.setText(tab.getTabIconResId());
            iconTextView.setGravity(Gravity.CENTER);
            iconTextView.setTextColor(colorStateList);
            iconTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(
                    R.dimen.icon_text_size));
            iconTextView.setPadding(0,
                    resources.getDimensionPixelSize(R.dimen.tab_core_padding_top), 0,
                    resources.getDimensionPixelSize(R.dimen.tab_core_padding_bottom));
            return iconTextView;
        }

        /**
         * Inflates a fresh page on every call and ignores the recycled view, which is why the
         * ViewHolder lint check is suppressed. It also writes this tab's label into the dialog's
         * shared mInformation view, so the label shown is that of the page built most recently.
         */
        @SuppressLint("ViewHolder")
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = LayoutInflater.from(mContext)
                    .inflate(R.layout.dialog_share_description, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            Tab tab = mTabs.get(i);
            mInformation.setText(getTabLabel(tab));

            String shareContentText;
            switch (tab) {
                // The OTHERS page previews the share URL and shows a copy button.
                case OTHERS:
                    viewHolder.copyButton.setVisibility(View.VISIBLE);
                    viewHolder.copyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Copies the URL built with OTHERS' own initial, so copying is tracked
                            // as "c", while the positive-button share in shareTo uses "o".
                            ShareUtils.copyToClipBoard(mContext, getShareUrl(tab.getInitial()));
                            ToastUtils.show(R.string.vs_share_copied_message);

                            new TrackingBuilder(getTrackingPage(), TrackingAction.SEND)
                                    .addParam("to", tab.getInitial())
                                    .log();

                            // The extra listener from setUrlCopyButtonListener is optional and
                            // runs after the copy, the toast and the tracking event.
                            if (mUrlCopyButtonListener != null) {
                                mUrlCopyButtonListener.onClick(view);
                            }
                        }
                    });

                    // SRC_ATOP keeps the background's shape and replaces its color with
                    // mBaseColor.
                    viewHolder.copyButton.getBackground()
                            .setColorFilter(mBaseColor, PorterDuff.Mode.SRC_ATOP);
                    viewHolder.copyButtonIcon.setTextColor(mBaseColor);
                    viewHolder.copyButtonText.setTextColor(mBaseColor);
                    viewHolder.copyButtonText.setText(getCopyLabelResId());
                    shareContentText = getShareUrl(tab.getInitial());
                    break;
                // Every other tab hides the copy button and previews the share message.
                default:
                    viewHolder.copyButton.setVisibility(View.GONE);
                    shareContentText = getShareMessage(tab.getInitial());
                    break;
            }

            // TWITTER previews its own message, replacing the one set by the default branch, to
            // match what shareTo posts.
            if (tab.equals(Tab.TWITTER)) {
                shareContentText = getTwitterMessage(tab.getInitial());
            }

            viewHolder.shareContent.setText(shareContentText);

            return view;
        }
    }

    /**
     * mInformation and mTabSwitch are filled by BaseShareDialog$$ViewBinder when ButterKnife.bind
     * runs in the constructor; they are null before that.
     */
    protected TextView mInformation;

    protected TabSwitchView mTabSwitch;

    /**
     * Optional extra callback for the OTHERS copy button; null means none.
     */
    private View.OnClickListener mUrlCopyButtonListener;
    /**
     * Null until setupTabs runs. The tab-change listener that reads it is also installed there.
     */
    protected ShareToolAdapter mAdapter;
    /**
     * Used for tab, copy-button, label and tab-switch colors. It stays 0 until setBaseColor is
     * called.
     */
    protected int mBaseColor;
    /**
     * Held as BaseActivity so getRefererPage can read the activity's current tracking page.
     */
    protected BaseActivity mContext;

    /**
     * initViews supplies the layout for setContentView and runs before mContext is assigned, so
     * mContext is still null inside it. ButterKnife.bind must follow setContentView so the views
     * it looks up exist.
     */
    public BaseShareDialog(BaseActivity context) {
        super(context);

        setContentView(initViews());
        mContext = context;
        ButterKnife.bind(this);

        // The cancel button logs a CANCEL event for the subclass's tracking page.
        setNegativeButton(R.string.dlg_cancel, (dialog, which) -> {
            new TrackingBuilder(getTrackingPage(), TrackingAction.CANCEL).log();
        });

        // Logs the page view as soon as the dialog is built. getTrackingPage is a subclass
        // override called from this constructor, so it runs before the subclass's own fields are
        // initialized.
        new TrackingBuilder(getTrackingPage()).log();
    }

    protected TrackingPage getRefererPage() {
        return mContext.getCurrentTrackingPage();
    }

    /**
     * Adds an f query parameter holding from, encoded by Uri.Builder. Existing query parameters
     * are kept, so a URL with a query gains &f=<from> and one without gains ?f=<from>.
     */
    public static String appendFromQuery(String url, String from) {
        return Uri.parse(url).buildUpon().appendQueryParameter("f", from).build().toString();
    }

    public void setUrlCopyButtonListener(View.OnClickListener urlCopyButtonListener) {
        mUrlCopyButtonListener = urlCopyButtonListener;
    }

    protected abstract int initViews();

    /**
     * Action that shareTo logs; subclasses can override it to log something other than SEND.
     */
    protected TrackingAction getShareAction() {
        return TrackingAction.SEND;
    }

    /**
     * Creating the adapter runs the locale and installed-app checks once, and the tab list does
     * not change afterwards.
     */
    protected void setupTabs() {
        mAdapter = new ShareToolAdapter();
        mTabSwitch.setOnTabChangeListener(index -> onTabSelected(index));
        mTabSwitch.setAdapter(mAdapter);
    }

    private void onTabSelected(int index) {
        updatePositiveButton(mAdapter.getTab(index));
    }

    protected String getTabLabel(Tab tab) {
        return getContext().getString(tab.getTabLabelResId());
    }

    /**
     * Replaces the positive button each time a tab is selected, and the click handler captures
     * that tab. OTHERS takes its label from getOthersLabelResId so subclasses can rename it.
     */
    protected void updatePositiveButton(Tab tab) {
        int resId = tab.getPositiveButtonLabelResId();
        if (tab.equals(Tab.OTHERS)) {
            resId = getOthersLabelResId();
        }
        setPositiveButton(resId, (dialog, which) -> onPositiveButtonClick(tab, dialog, which));
    }

    private void onPositiveButtonClick(Tab tab, DialogInterface dialog,
            int which) {
        // whom is null here, so no whom parameter is tracked.
        shareTo(tab, null);
    }

    /**
     * shareText is built with the tab's own initial before the switch. For OTHERS the initial
     * becomes "o" and is used for both the share URL and the tracking "to" value. TWITTER and
     * KAKAO send their own messages instead of shareText.
     */
    protected void shareTo(Tab tab, String whom) {
        String initial = tab.getInitial();
        String shareText = getShareMessage(initial);
        switch (tab) {
            case OTHERS:
                initial = "o";
                ShareUtils.shareWithOtherApp(getContext(), getOtherAppChooserResId(), getShareUrl(initial));
                break;
            case MAIL:
                ShareUtils.shareWithMail(getContext(), getMailSubject(initial), shareText);
                break;
            case LINE:
                ShareUtils.shareWithLine(getContext(), shareText);
                break;
            case WECHAT:
            case FACEBOOK:
            case BAND:
            case WEIBO:
            case WHATSAPP:
                // These five go through a generic send aimed at the tab's package name.
                ShareUtils.shareWithPackageName(getContext(), shareText,
                        tab.getPackageName());
                break;
            case TWITTER:
                ShareUtils.shareWithTwitter(getContext(), getTwitterMessage(initial));
                break;
            case KAKAO:
                ShareUtils.shareWithKakao(getContext(), getKakaoDescription(), getKakaoImageUrl(),
                    getKakaoTitle(), getKakaoButtonTitle(), getKakaoLinkUrl(), getKakaoLinkTitle(),
                    getKakaoMessage(initial));
                break;
        }

        // Every share is logged, with the referer from the activity's current tracking page and
        // "to" set to the initial, for example "o" for OTHERS.
        TrackingBuilder trackingBuilder = new TrackingBuilder(getTrackingPage(), getShareAction())
                .setReferer(getRefererPage())
                .addParam("to", initial);

        // whom is added only when it is neither null nor empty.
        if (!TextUtils.isEmpty(whom)) {
            trackingBuilder.addParam("whom", whom);
        }

        // Only the CALENDAR_INVITE page also forwards this event to the APPS_FLYER_LOGGER
        // delegate.
        if (getTrackingPage() == TrackingPage.CALENDAR_INVITE) {
            trackingBuilder.bindTrackingDelegate(TrackingBuilder.APPS_FLYER_LOGGER);
        }

        trackingBuilder.log();
    }

    /**
     * Stores the color first so tab and page views built later by the adapter pick it up. It then
     * tints the label and tab switch directly; both are null until ButterKnife.bind has run in the
     * constructor.
     */
    @Override
    public void setBaseColor(int baseColor) {
        mBaseColor = baseColor;
        super.setBaseColor(baseColor);

        mInformation.setTextColor(baseColor);
        mTabSwitch.setBaseColor(baseColor);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_base_share;
    }

    /**
     * The initial passed to these getters is the tab's own, except "o" from shareTo and "c" from
     * the copy button for OTHERS, so subclasses can vary URLs and texts per target.
     */
    protected abstract String getShareUrl(String initial);

    protected abstract String getShareMessage(String initial);

    protected abstract String getMailSubject(String initial);

    protected abstract String getTwitterMessage(String initial);

    /**
     * The getters from here down to getKakaoButtonTitle feed shareWithKakao in shareTo; only
     * getKakaoMessage receives the initial.
     */
    protected abstract String getKakaoLinkUrl();

    protected abstract String getKakaoDescription();

    protected abstract String getKakaoTitle();

    protected abstract String getKakaoImageUrl();

    protected abstract String getKakaoMessage(String initial);

    protected abstract String getKakaoLinkTitle();
    protected abstract String getKakaoButtonTitle();
    /**
     * Read in the constructor, on cancel, on every share and on copy, and shareTo checks it to
     * decide whether to add the extra delegate.
     */
    protected abstract TrackingPage getTrackingPage();

    /**
     * These three are overridable defaults: the copy-button text on the OTHERS page, the OTHERS
     * positive-button label, and the chooser title used when sharing with other apps.
     */
    protected int getCopyLabelResId() {
        return R.string.vs_share_copied;
    }

    protected int getOthersLabelResId() {
        return R.string.share;
    }

    protected int getOtherAppChooserResId() {
        return R.string.vs_share_share_dialog_title;
    }

}
