/*
 * Builds and shows a confirmation dialog whose texts, colors and result routing travel in the
 * fragment's argument Bundle. Callers fill a Builder, directly or through the newInstance
 * shortcuts, and build() copies its fields into arguments under the private EXTRA_ keys.
 * onCreateDialog reads them back, fills a ConfirmDialog and wires the buttons. A click either
 * posts a fragment result under the request key or hands an Intent to sendOkResult or
 * sendCancelResult. It also records that a result went out, so onDismiss sends a cancel only when
 * no button did and the caller asked for it.
 */
package works.jubilee.timetree.ui.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppServices;

/**
 * 確認ダイアログ
 */
public class ConfirmDialogFragment extends BaseDialogFragment {

    /**
     * 選択されたオプション
     */
    public static final String EXTRA_PARAM_OPTION = "param_option";
    /**
     * nullableのResultDataを表すEXTRA.
     */
    public static final String EXTRA_RESULT_DATA = "result_data";
    /**
     * ネガティブボタンが押された場合のEXTRA
     */
    public static final String EXTRA_NEGATIVE_BUTTON_CLICKED = "negative_button_clicked";
    
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_MESSAGE = "message";
    private static final String EXTRA_SUB_MESSAGE = "sub_message";
    private static final String EXTRA_ICON_TEXT = "icon_text";
    private static final String EXTRA_POSITIVE_BUTTON_TEXT = "positive_button_text";
    private static final String EXTRA_NEGATIVE_BUTTON_TEXT = "negative_button_text";
    private static final String EXTRA_SHOW_NEGATIVE_BUTTON = "show_negative_button";
    private static final String EXTRA_IS_DELIVER_CANCEL_ON_DISMISS = "is_deliver_cancel_on_dismiss";
    private static final String EXTRA_BASE_COLOR = "base_color";
    private static final String EXTRA_ICON_COLOR = "icon_color";
    private static final String EXTRA_TOP_IMAGE = "top_image";
    private static final String EXTRA_BOTTOM_IMAGE = "bottom_image";
    private static final String EXTRA_REQUEST_KEY = "request_key";

    /**
     * Collects the dialog settings in fields; nothing is shown until build() turns them into
     * arguments. Setters taking an int resolve the string resource at once, so the text is fixed
     * in the locale current when the setter runs.
     */
    public static class Builder {
        private String mTitle;
        private String mMessage;
        private String mSubMessage;
        private String mIcon;
        private String mPositiveButton;
        private String mNegativeButton;
        /**
         * Integer.MAX_VALUE marks "not set": build() then omits the key, so onCreateDialog falls
         * back to its default. A caller therefore cannot ask for Integer.MAX_VALUE as a real
         * color.
         */
        private int mIconColor = Integer.MAX_VALUE;
        private boolean mShowNegativeButton = true;
        /**
         * Stored under EXTRA_IS_DELIVER_CANCEL_ON_DISMISS; when true, a dismissal without any
         * button click ends in finishWithCanceled.
         */
        private boolean mIsDeliverResultOnDismiss = false;
        /**
         * -1 stands for no image and matches the default onCreateDialog uses when reading these
         * keys.
         */
        private int mTopImageResourceId = -1;
        private int mBottomImageResourceId = -1;
        /**
         * Same MAX_VALUE "not set" marker as mIconColor; when absent, the fragment uses
         * getBaseColor().
         */
        private int mBaseColor = Integer.MAX_VALUE;
        private String mParam;
        private Bundle resultData;
        private String mRequestKey;

        public Builder() {
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setTitle(int titleId) {
            mTitle = localeString(titleId);
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            mMessage = localeString(messageId);
            return this;
        }

        public Builder setSubMessage(int subMessageId) {
            mSubMessage = localeString(subMessageId);
            return this;
        }

        public Builder setSubMessage(final String subMessage) {
            mSubMessage = subMessage;
            return this;
        }

        public Builder setIcon(final String icon) {
            this.mIcon = icon;
            return this;
        }

        public Builder setIcon(int iconId) {
            this.mIcon = localeString(iconId);
            return this;
        }

        public Builder setIconColor(int iconColor) {
            mIconColor = iconColor;
            return this;
        }

        public Builder setPositiveButton(final String positiveButton) {
            mPositiveButton = positiveButton;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonId) {
            mPositiveButton = localeString(positiveButtonId);
            return this;
        }

        public Builder setNegativeButton(final String negativeButton) {
            mNegativeButton = negativeButton;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonId) {
            mNegativeButton = localeString(negativeButtonId);
            return this;
        }

        public Builder setShowNegativeButton(final boolean showNegativeButton) {
            mShowNegativeButton = showNegativeButton;
            return this;
        }

        public Builder setBaseColor(final int baseColor) {
            mBaseColor = baseColor;
            return this;
        }

        /** With a request key, the buttons' result goes to the fragment manager's listener of that key. */
        public Builder setRequestKey(final String requestKey) {
            mRequestKey = requestKey;
            return this;
        }

        public Builder setIsDeliverResultOnDismiss(final boolean isDeliverResultOnDismiss) {
            mIsDeliverResultOnDismiss = isDeliverResultOnDismiss;
            return this;
        }

        public Builder setTopImage(final int topImageResourceId) {
            mTopImageResourceId = topImageResourceId;
            return this;
        }

        public Builder setBottomImage(final int bottomImageResourceId) {
            mBottomImageResourceId = bottomImageResourceId;
            return this;
        }

        public Builder setParam(final String param) {
            mParam = param;
            return this;
        }

        public Builder setResultData(final Bundle resultData) {
            this.resultData = resultData;
            return this;
        }

        /**
         * Every string goes in even when null. The colors and result data are added only when set,
         * which lets onCreateDialog's defaults apply.
         */
        public ConfirmDialogFragment build() {
            Bundle args = new Bundle();
            args.putString(EXTRA_TITLE, mTitle);
            args.putString(EXTRA_MESSAGE, mMessage);
            args.putString(EXTRA_SUB_MESSAGE, mSubMessage);
            args.putString(EXTRA_ICON_TEXT, mIcon);
            args.putString(EXTRA_POSITIVE_BUTTON_TEXT, mPositiveButton);
            args.putString(EXTRA_NEGATIVE_BUTTON_TEXT, mNegativeButton);
            args.putBoolean(EXTRA_SHOW_NEGATIVE_BUTTON, mShowNegativeButton);
            args.putBoolean(EXTRA_IS_DELIVER_CANCEL_ON_DISMISS, mIsDeliverResultOnDismiss);
            args.putBoolean(EXTRA_SHOW_NEGATIVE_BUTTON, mShowNegativeButton);
            args.putInt(EXTRA_TOP_IMAGE, mTopImageResourceId);
            args.putInt(EXTRA_BOTTOM_IMAGE, mBottomImageResourceId);
            args.putString(EXTRA_REQUEST_KEY, mRequestKey);
            if (mBaseColor != Integer.MAX_VALUE) {
                args.putInt(EXTRA_BASE_COLOR, mBaseColor);
            }
            if (mIconColor != Integer.MAX_VALUE) {
                args.putInt(EXTRA_ICON_COLOR, mIconColor);
            }
            // Stored even when null; the positive click reads it with a default of "", so a
            // missing param arrives as an empty string.
            args.putString(EXTRA_PARAM_OPTION, mParam);
            if (resultData != null) {
                args.putBundle(EXTRA_RESULT_DATA, resultData);
            }

            ConfirmDialogFragment fragment = new ConfirmDialogFragment();
            fragment.setArguments(args);
            return fragment;
        }
        /**
         * Resolves through the application context, so the Builder needs no Activity.
         */
        private String localeString(int resourceId) {
            return AppServices.getApplicationContext().getString(resourceId);
        }
    }

    /**
     * Title and message only; every other setting keeps the Builder defaults, so both the OK and
     * Cancel buttons are shown with their default texts.
     */
    public static ConfirmDialogFragment newInstance(
            final String title, final String message) {
        return new ConfirmDialogFragment.Builder()
                .setTitle(title)
                .setMessage(message).build();
    }

    public static ConfirmDialogFragment newInstance(int titleResId, int messageResId) {
        return new ConfirmDialogFragment.Builder()
                .setTitle(titleResId)
                .setMessage(messageResId)
                .build();
    }

    /**
     * No title; the message text is resolved from resources at call time.
     */
    public static ConfirmDialogFragment newInstance(int messageResId) {
        return new ConfirmDialogFragment.Builder().setMessage(messageResId).build();
    }

    /**
     * Since no icon color is set, the icon takes the same base color.
     */
    public static ConfirmDialogFragment newInstanceWithColor(int messageResId, int baseColor) {
        return new ConfirmDialogFragment.Builder()
                .setMessage(messageResId)
                .setBaseColor(baseColor)
                .build();
    }

    /**
     * Null or empty button texts fall back to the OK/Cancel resources in onCreateDialog; colors,
     * images, param, result data and request key stay unset.
     */
    public static ConfirmDialogFragment newInstance(
            final String title,
            final String message,
            final String subMessage,
            final String icon,
            final String positiveButton,
            final String negativeButton,
            final boolean showNegativeButton,
            final boolean isDeliverResultOnDismiss
    ) {
        return new ConfirmDialogFragment.Builder()
                .setTitle(title)
                .setMessage(message)
                .setSubMessage(subMessage)
                .setPositiveButton(positiveButton)
                .setNegativeButton(negativeButton)
                .setShowNegativeButton(showNegativeButton)
                .setIsDeliverResultOnDismiss(isDeliverResultOnDismiss)
                .setIcon(icon)
                .build();
    }

    /**
     * Copied from the arguments in onCreateDialog and read by onDismiss.
     */
    private boolean mIsDeliverCancelOnDismiss = false;
    /**
     * Set by either button before anything is sent, so a later onDismiss does not add a cancel on
     * top of the button's result.
     */
    private boolean mIsResultDelivered = false;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String title = getArguments().getString(EXTRA_TITLE);
        final String message = getArguments().getString(EXTRA_MESSAGE);
        final String subMessage = getArguments().getString(EXTRA_SUB_MESSAGE);
        final String icon = getArguments().getString(EXTRA_ICON_TEXT);
        String positiveButton = getArguments().getString(EXTRA_POSITIVE_BUTTON_TEXT);
        String negativeButton = getArguments().getString(EXTRA_NEGATIVE_BUTTON_TEXT);
        final boolean showNegativeButton = getArguments().getBoolean(EXTRA_SHOW_NEGATIVE_BUTTON);
        mIsDeliverCancelOnDismiss = getArguments().getBoolean(EXTRA_IS_DELIVER_CANCEL_ON_DISMISS);
        final int topImageResourceId = getArguments().getInt(EXTRA_TOP_IMAGE, -1);
        final int bottomImageResourceId = getArguments().getInt(EXTRA_BOTTOM_IMAGE, -1);
        // getInt returns getBaseColor() only when build() skipped the key, that is when the
        // Builder's base color stayed at Integer.MAX_VALUE.
        final int baseColor = getArguments().getInt(EXTRA_BASE_COLOR, getBaseColor());

        final ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setIcon(icon);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setSubMessage(subMessage);
        dialog.setBaseColor(baseColor);
        // Without an explicit icon color this falls back to the base color, including one given
        // to the builder.
        dialog.setIconColor(getArguments().getInt(EXTRA_ICON_COLOR, baseColor));

        // StringUtils.isEmpty treats null and "" alike, so an unset or blank label gets the
        // default text.
        if (StringUtils.isEmpty(positiveButton)) {
            positiveButton = AppServices.getApplicationContext().getString(R.string.dialog_ok);
        }
        if (StringUtils.isEmpty(negativeButton)) {
            negativeButton = AppServices.getApplicationContext().getString(R.string.dialog_cancel);
        }
        dialog.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // Marked first, so that onDismiss, whenever it runs afterwards, sees a delivered
                // result even on the request-key path that returns early.
                mIsResultDelivered = true;
                Intent data = new Intent();
                // Bundle.getString with a default returns "" both for a missing key and for the
                // null that build() stores when no param was set.
                data.putExtra(EXTRA_PARAM_OPTION, getArguments().getString(EXTRA_PARAM_OPTION, ""));
                // putExtras copies the result data's entries flat into the Intent next to the
                // param option, so the receiver reads them by their own keys.
                Bundle resultData = getArguments().getBundle(EXTRA_RESULT_DATA);
                if (resultData != null) {
                    data.putExtras(resultData);
                }
                // With a request key, the listener gets only a bundle holding
                // positive_button_clicked = true. The param option and result data gathered above
                // are not part of it, and sendOkResult is skipped.
                String requestKey = getArguments().getString(EXTRA_REQUEST_KEY);
                if (requestKey != null) {
                    Bundle result = new Bundle();
                    result.putBoolean("positive_button_clicked", true);
                    getParentFragmentManager().setFragmentResult(requestKey, result);
                    return;
                }
                sendOkResult(data);
            }
        });

        // When hidden, no negative listener exists, so a close without OK can end in a cancel only
        // through onDismiss.
        if (showNegativeButton) {
            dialog.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    mIsResultDelivered = true;
                    Intent data = new Intent();
                    data.putExtra(EXTRA_NEGATIVE_BUTTON_CLICKED, true);
                    // Unlike the positive path, the result data stays nested as one Bundle under
                    // EXTRA_RESULT_DATA, and it is null when none was given.
                    data.putExtra(EXTRA_RESULT_DATA, getArguments().getBundle(EXTRA_RESULT_DATA));
                    String requestKey = getArguments().getString(EXTRA_REQUEST_KEY);
                    // The fragment result carries only EXTRA_NEGATIVE_BUTTON_CLICKED = true, under
                    // the same request key the positive button uses, so one listener tells the
                    // buttons apart by which flag is present.
                    if (requestKey != null) {
                        Bundle result = new Bundle();
                        result.putBoolean(EXTRA_NEGATIVE_BUTTON_CLICKED, true);
                        getParentFragmentManager().setFragmentResult(requestKey, result);
                        return;
                    }
                    sendCancelResult(data);
                }
            });
        }
        return dialog;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // Runs before super.onDismiss. The cancel goes out only if no button delivered a result
        // and the dialog was built with setIsDeliverResultOnDismiss(true); for example, pressing
        // OK sets mIsResultDelivered, so no cancel follows.
        if (!mIsResultDelivered && mIsDeliverCancelOnDismiss) {
            finishWithCanceled();
        }
        super.onDismiss(dialog);
    }
}
