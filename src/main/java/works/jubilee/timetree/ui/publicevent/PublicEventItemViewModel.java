/*
 * Holds the observable state that a public event item layout binds to, and decides whether the
 * item shows an expand link. setMessage, setWidth and setMessageExpandable all route into
 * updateMessage. updateMessage measures the message with a 13sp Paint against the stored width to
 * set showExpandable and messageGravity. setLabel does a similar line check for the label.
 * OnExpandClick reveals the full message and posts an event through the inherited RxEventBus.
 */
package works.jubilee.timetree.ui.publicevent;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import app.res.ColorResources;
import app.res.DimenResources;

import works.jubilee.timetree.ui.common.RxEventBus;
import works.jubilee.timetree.util.SpannableTextUtils;

/**
 * 各Itemレイアウトに紐づくViewModel
 */
public class PublicEventItemViewModel extends RxEventBus {

    /**
     * Key of the KeyValue posted when the expand link is clicked.
     */
    public static final int INVERSE_BINDING_EXPAND_CLICK = 1;

    /**
     * ラベルのアイコン
     */
    public ObservableField<String> labelIcon = new ObservableField<>();

    /**
     * 予定のタイトル
     */
    public ObservableField<String> labelTitle = new ObservableField<>();

    /**
     * 予定の詳細
     */
    public ObservableField<String> message = new ObservableField<>();

    /**
     * 本文の文字色
     */
    public androidx.databinding.ObservableInt messageColor = new androidx.databinding.ObservableInt();

    /**
     * 詳細が短縮表示かどうか
     */
    public ObservableBoolean messageExpandable = new ObservableBoolean();

    /**
     * 本文の位置
     */
    public ObservableInt messageGravity = new ObservableInt();

    /**
     * 詳細を開く -> 閉じる リンク色
     */
    public androidx.databinding.ObservableInt linkColor = new androidx.databinding.ObservableInt();

    /**
     * 詳細を開く -> 閉じるの表示
     */
    public ObservableBoolean showExpandable = new ObservableBoolean();

    /**
     * 本文全体を表示するか
     */
    public ObservableBoolean showFullMessage = new ObservableBoolean();

    /**
     * 本文を表示するか
     */
    public ObservableBoolean showMessage = new ObservableBoolean(true);

    private final Context context;

    /**
     * Zero until setWidth is called. While it is zero, updateMessage stores the text but skips
     * measuring.
     */
    private int messageWidth;

    public PublicEventItemViewModel(Context context) {
        this.context = context;
        // Resolves the color value itself, and that value is what messageColor holds.
        int messageColorResId = ContextCompat.getColor(context, ColorResources.text_primary);
        messageColor.set(messageColorResId);
        this.messageGravity.set(Gravity.END);
    }

    public void setMessage(String message) {
        updateMessage(message, messageExpandable.get());
    }

    public void setWidth(int width) {
        this.messageWidth = width;
        updateMessage(message.get(), messageExpandable.get());
    }

    public void setMessageExpandable(boolean expandable) {
        updateMessage(message.get(), expandable);
    }

    /**
     * 現在のレイアウトを元に詳細を開くのリンク表示するかの更新を行う
     *
     * @param message 表示するメッセージ本文
     * @param expandable ellipsizeがされているか
     */
    private void updateMessage(String message, boolean expandable) {
        this.message.set(message);
        this.messageExpandable.set(expandable);

        if (messageWidth != 0 && messageExpandable.get()) {
            Paint p = new Paint();
            p.setTextSize(context.getResources().getDimensionPixelSize(DimenResources.text_13sp));
            // breakText counts how many characters fit in messageWidth. For example, if 40
            // characters of a 60-character message fit, w = 40, so the link shows and the text
            // starts at START; if w = 60, gravity stays END.
            int w = p.breakText(this.message.get(), true, messageWidth, null);
            // The OR keeps the link once it is shown, including when setLabel turned it on.
            // Nothing here resets it to false.
            showExpandable.set(showExpandable.get() || w < this.message.get().length());
            messageGravity.set(w >= this.message.get().length() ? Gravity.END : Gravity.START);
        }
    }

    /**
     * 詳細を開く ボタンリスナー
     */
    public void OnExpandClick(View v) {
        // Clicks do nothing unless the link is showing.
        if (showExpandable.get()) {
            showFullMessage.set(true);
            onNext(new KeyValue(INVERSE_BINDING_EXPAND_CLICK, null));
        }
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * ラベルを設定し、複数行になる場合は展開リンクを表示する
     */
    public void setLabel(int width, String label) {
        labelTitle.set(label);
        // The label is stored even for a zero width; only the measurement is skipped.
        if ((width == 0)) {
            // 早めに終わる
            return;
        }
        if (!TextUtils.isEmpty(labelTitle.get())) {
            Paint p = new Paint();
            // Uses the float dimension with subpixel text, unlike updateMessage, which uses the
            // pixel-size value.
            p.setTextSize(context.getResources().getDimension(DimenResources.text_13sp));
            p.setSubpixelText(true);
            String title = labelTitle.get();
            if (title != null) {
                int line = SpannableTextUtils.getLines(title, width, 2, p);
                // More than one line turns the link on. A single line leaves showExpandable
                // unchanged.
                if (line > 1) {
                    showExpandable.set(true);
                }
            }
        }
    }
}
