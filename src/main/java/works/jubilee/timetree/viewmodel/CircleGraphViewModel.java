/*
 * Holds the data and geometry for drawing a pie chart. loadPies fills the slice list from two
 * parallel JSON arrays of titles and integer percentages, and layoutPies derives two square
 * bounding rectangles from the view size. Per-index getters then return start and sweep angles,
 * rectangles, paints, label positions and texts. Any slice whose percentage equals the largest one
 * gets the larger rectangle and the highlight colors. Each paint is one shared object whose color
 * the getter resets, so draw with a returned paint before asking for the next. layoutPies must run
 * before any rectangle or position getter, because the rectangles stay null until then.
 */
package works.jubilee.timetree.viewmodel;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.AndroidCompatUtils;

/**
 * 円グラフの ViewModel
 */
public class CircleGraphViewModel {
    /**
     * Full circle in degrees; it turns percentages into sweep angles and wraps accumulated start
     * angles.
     */
    private static final float PIE_MAX_DEGREE = 360;
    /**
     * Angle in degrees where slice 0 begins; each later slice starts where the previous one ended.
     */
    private static final float PIE_START_DEGREE = 270;
    private RectF pieDefaultRect;
    private RectF pieHighlightRect;
    private Paint separatorPaint;
    private Paint graphPaint;
    private Paint textPaint;
    private int pieDefaultColor;
    private int pieHighlightColor;
    private int textDefaultColor;
    private int textHighlightColor;
    private int textSize;
    private List<Pie> pies;
    /**
     * Largest percentage seen by the last successful loadPies, never below 1; every slice equal to
     * it is highlighted, so ties highlight several slices.
     */
    private int piePercentageMax;

    /**
     * コンストラクタ
     *
     * @param context {@link Context}
     */
    public CircleGraphViewModel(Context context) {
        pieDefaultColor = AndroidCompatUtils.getColor(context, R.color.circle_blue_5);
        // Starts as the same resource as the default color, so highlighted slices differ in size
        // only until setPieHighlightColor is called.
        pieHighlightColor = AndroidCompatUtils.getColor(context, R.color.circle_blue_5);
        textDefaultColor = AndroidCompatUtils.getColor(context, R.color.jubilee_grey);
        textHighlightColor = AndroidCompatUtils.getColor(context, R.color.jubilee_white);
        // Provisional size; layoutPies replaces it with a value derived from the pie width.
        textSize = context.getResources().getDimensionPixelOffset(R.dimen.text_size_f6);
        pies = new ArrayList<>();
        graphPaint = new Paint();
        graphPaint.setAntiAlias(true);
        graphPaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextAlign(Paint.Align.CENTER);
        separatorPaint = new Paint();
        separatorPaint.setAntiAlias(true);
        separatorPaint.setColor(AndroidCompatUtils.getColor(context, R.color.jubilee_white));
        separatorPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * 円グラフの項目数を返します
     *
     * @return 項目数
     */
    public int getPieCount() {
        return pies.size();
    }

    /**
     * 強調する円の色を設定します
     *
     * @param color 色
     */
    public void setPieHighlightColor(int color) {
        this.pieHighlightColor = color;
    }

    /**
     * 円の領域を計算します
     *
     * @param width  円グラフの表示領域の横幅
     * @param height 円グラフの表示領域の縦幅
     */
    public void layoutPies(int width, int height) {
        // だいたい margin=5%
        float left = ((width - height) / 2) + (height * 0.05f);
        // The highlight rect is a square of side height, centred horizontally; the default rect is
        // inset 5% of height on every side. Example width 1000, height 600: (1000-600)/2 uses
        // integer division, giving 200, so left is 230 and top is 30; default is
        // (230,30)-(770,570), a 540 square, and highlight is (200,0)-(800,600).
        float top = height * 0.05f;
        float leftHighlight = (width - height) / 2;
        pieDefaultRect = new RectF(left, top, width - left, height - top);
        pieHighlightRect = new RectF(leftHighlight, 0, width - leftHighlight, height);

        // Both sizes scale with the default diameter; with a 540 square the separator is 13.5 px
        // wide and text is 54 px.
        separatorPaint.setStrokeWidth(pieDefaultRect.width() / 40);
        textSize = (int) (pieDefaultRect.width() / 10);
        textPaint.setTextSize(textSize);
    }

    /**
     * 表示する円グラフのデータを JSON 形式から読み込みます
     *
     * @param result 円グラフのデータ
     */
    public void loadPies(String result) {
        // Empty input returns before clearing, so the slices already loaded stay in place.
        if (TextUtils.isEmpty(result)) {
            return;
        }

        try {
            final JSONObject data = new JSONObject(result);
            final JSONArray titles = data.getJSONArray("titles");
            final JSONArray percentages = data.getJSONArray("percentages");
            // The list is cleared only after both arrays are found; a length mismatch leaves it
            // empty, and a JSONException inside the loop leaves the slices added so far.
            pies.clear();
            if (titles.length() != percentages.length()) {
                return;
            }
            // Starting at 1 means all-zero data highlights nothing, since no slice equals 1.
            piePercentageMax = 1;
            for (int i = 0, size = titles.length(); i < size; i++) {
                String title = titles.getString(i);
                int percentage = percentages.getInt(i);
                pies.add(new Pie(title, percentage));
                piePercentageMax = percentage > piePercentageMax ? percentage : piePercentageMax;
            }
        } catch (JSONException e) {
            // no-op
        }
    }

    /**
     * 円グラフの区切り線のスタイルを返します
     *
     * @return {@link Paint}
     */
    public Paint getSeparatorPaint() {
        return separatorPaint;
    }

    /**
     * 円グラフを描写する領域を返します
     *
     * @param index 項目のインデックス
     * @return {@link RectF}
     */
    public RectF getPieRect(int index) {
        int percentage = pies.get(index).percentage;
        // Uses the same equality test as the paint getters, so a slice's rectangle and its color
        // always agree.
        return (percentage == piePercentageMax) ? pieHighlightRect : pieDefaultRect;
    }

    /**
     * 円グラフの開始角度を計算します
     *
     * @param index 項目のインデックス
     * @return 角度（度）
     */
    public float getStartAngle(int index) {
        float startAngle = PIE_START_DEGREE;
        for (int i = 0; i < index; i++) {
            // Sums the sweeps of all earlier slices, so each call costs O(index). Example 50% then
            // 30%: slice 0 starts at 270, slice 1 at (270+180)%360 = 90, slice 2 at (90+108)%360 =
            // 198.
            startAngle = (startAngle + getSweepDegree(i)) % PIE_MAX_DEGREE;
        }
        return startAngle;
    }

    /**
     * 円グラフのパーセンテージから掃引角度を計算します
     *
     * @param index 項目のインデックス
     * @return 角度(度)
     */
    public float getSweepDegree(int index) {
        // The int percentage times the float constant yields a float, so fractions are kept: 30
        // gives 108, 25 gives 90, 100 gives 360.
        return pies.get(index).percentage * PIE_MAX_DEGREE / 100;
    }

    /**
     * 項目ごとの円の描画スタイルを返します
     *
     * @param index 項目のインデックス
     * @return {@link Paint}
     */
    public Paint getGraphPaint(int index) {
        int percentage = pies.get(index).percentage;
        int color = percentage == piePercentageMax ? pieHighlightColor : pieDefaultColor;
        // Mutates and returns the shared paint rather than a copy.
        graphPaint.setColor(color);
        return graphPaint;
    }

    /**
     * 区切り線を表示する領域を返します
     *
     * @param index 項目のインデックス
     * @return {@link RectF}
     */
    public RectF getSeparatorRect(int index) {
        // Half the separator stroke is how far the slice rectangle is pushed outward.
        float stroke = separatorPaint.getStrokeWidth() / 2;
        // 項目ごとの円の中心の角度を求める
        // 開始角 + 掃引角 / 2
        float degree = getStartAngle(index) + (getSweepDegree(index) / 2);
        // Reduces the bisector angle to [0,360) before converting to radians.
        degree %= 360;
        float radian = (float) (Math.PI * degree / 180.0);
        // 線の太さによるマージンの横幅と縦幅をそれぞれ求める
        float marginX = (float) (stroke * Math.cos(radian));
        // Splits that half-stroke along the slice bisector; with stroke 13.5 and a bisector at 0
        // degrees, marginX is 6.75 and marginY 0.
        float marginY = (float) (stroke * Math.sin(radian));
        // 項目の円の領域を取得
        RectF rect = new RectF(getPieRect(index));
        // The rectangle is copied before offset so the shared default and highlight rects are not
        // moved.
        rect.offset(marginX, marginY);
        return rect;
    }

    /**
     * 円の中心座標を返します
     *
     * @param index 項目のインデックス
     * @return {@link Point}
     */
    public Point getPieCenter(int index) {
        // 360度未満の場合は項目の領域の中心を求め、360度の場合は円の中心を返します
        if (getSweepDegree(index) != 360) {
            // 項目ごとの円の中心の角度を求める
            // 開始角 + 掃引角 / 2
            float angle = getStartAngle(index) + (getSweepDegree(index) / 2);
            angle %= 360;
            float degree = (float) (Math.PI * angle / 180.0);
            // 項目の円の領域を取得
            int percentage = pies.get(index).percentage;
            RectF rect = (percentage == piePercentageMax) ? pieHighlightRect : pieDefaultRect;
            // Radius comes from the slice's own rectangle, so highlighted slices place labels
            // farther out, while the centre added below is always the default rect's.
            float radius = rect.width() / 2;
            float dx = (float) (radius * Math.cos(degree));
            float dy = (float) (radius * Math.sin(degree));
            // 円の中心座標を加算
            dx *= (1.0f - 0.45f);
            // Keeps 55% of the radius. Example: default rect (230,30)-(770,570), radius 270,
            // bisector at 0 degrees: dx = 148.5, dy = 0, so the point is (648, 300) after the int
            // cast truncates 648.5.
            dy *= (1.0f - 0.45f);
            return new Point((int) (dx + pieDefaultRect.centerX()), (int) (dy + pieDefaultRect.centerY()));
        }
        // A slice of exactly 360 degrees (100%) has no bisector worth using, so its label sits at
        // the pie centre.
        return new Point((int) pieDefaultRect.centerX(), (int) pieDefaultRect.centerY());
    }

    /**
     * 項目の表題を取得します
     *
     * @param index 項目のインデックス
     * @return 表題
     */
    public String getTitle(int index) {
        return pies.get(index).title;
    }

    /**
     * プライマリーテキストのスタイルを返します
     *
     * @param index 項目のインデックス
     * @return {@link Paint}
     */
    public Paint getTextPaint(final int index) {
        final Pie pie = pies.get(index);
        final int color = pie.percentage == piePercentageMax ? textHighlightColor : textDefaultColor;
        textPaint.setColor(color);
        return textPaint;
    }

    /**
     * プライマリーテキストの表示座標を返します
     *
     * @param index 項目のインデックス
     * @return {@link Point}
     */
    public Point getTextPosition(final int index) {
        final Point center = getPieCenter(index);
        // Moves the point down by the current text size, which layoutPies sets to a tenth of the
        // pie width.
        center.offset(0, textSize);
        return center;
    }

    /**
     * パーセンテージを表示するテキストを取得します
     *
     * @param index 項目のインデックス
     * @return テキスト
     */
    public String getPercentageText(int index) {
        // Formats like "(42%)"; Locale.US keeps the digits ASCII whatever the device locale.
        return String.format(Locale.US, "(%d%%)", pies.get(index).percentage);
    }

    /**
     * ラベルのスタイルを返します
     *
     * @param index 項目のインデックス
     * @return {@link Paint}
     */
    public Paint getLabelPaint(int index) {
        final Pie pie = pies.get(index);
        final int textColor = pie.percentage == piePercentageMax ? textHighlightColor : textDefaultColor;
        // Same color rule and same shared paint object as getTextPaint.
        textPaint.setColor(textColor);
        return textPaint;
    }

    /**
     * 円グラフの項目に関するデータを保持するクラス
     */
    private class Pie {
        private String title;
        /**
         * Whole-number percentage from the JSON; the angle math treats 100 as a full circle.
         */
        private int percentage;

        Pie(String title, int percentage) {
            this.title = title;
            this.percentage = percentage;
        }
    }
}
