/*
 * Holds the data and geometry for a pie chart of labelled percentages and leaves drawing to its
 * caller. setInfo parses titles and percentages from JSON, updatePie sizes two square bounds from
 * the view, and the per-index getters give each slice's bounds, angles, paint, label points and
 * text. Slices follow one another in list order starting at 270 degrees, and every slice equal to
 * the largest value uses the larger bounds and the highlight colors. updatePie must run before any
 * getter that reads the bounds, and the shared paints are recolored on each call.
 */
package works.jubilee.timetree.ui.publiceventdetail;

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

public class CircleGraphViewModel {
    private class Pie {
        private String title;
        private int percentage;

        Pie(String title, int percentage) {
            this.title = title;
            this.percentage = percentage;
        }
    }

    /**
     * With y growing downward, cos 270° = 0 and sin 270° = -1 point straight up, so the first
     * slice starts at the top.
     */
    private static final float PIE_START_DEGREE = 270;
    private static final float PIE_MAX_DEGREE = 360;
    private RectF pieDefaultRect;
    private RectF pieHighlightRect;

    private int pieDefaultColor;
    private int pieHighlightColor;

    private int textDefaultColor;
    private int textHighlightColor;

    private int textSize;

    private int piePercentageMax;
    private List<Pie> pies;

    private Paint graphPaint;
    private Paint textPaint;
    private Paint separatorPaint;

    public CircleGraphViewModel(Context context) {
        pieDefaultColor = AndroidCompatUtils.getResourceColor(context, R.color.colorPublicEventDarkRed);
        // Same resource as the default until setHighlightColor, so until then the largest slice
        // differs only in size.
        pieHighlightColor = AndroidCompatUtils.getResourceColor(context, R.color.colorPublicEventDarkRed);

        textDefaultColor = AndroidCompatUtils.getResourceColor(context, R.color.colorPublicEventDescription);
        textHighlightColor = AndroidCompatUtils.getResourceColor(context, R.color.colorWhite);

        textSize = context.getResources().getDimensionPixelOffset(R.dimen.public_event_text_middle);

        pies = new ArrayList<>();

        graphPaint = new Paint();
        graphPaint.setAntiAlias(true);
        graphPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);

        separatorPaint = new Paint();
        separatorPaint.setAntiAlias(true);
        separatorPaint.setColor(AndroidCompatUtils.getResourceColor(context, R.color.colorWhite));
        separatorPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * ハイライトする色を割り当てる
     * @param color colorAccent
     */
    public void setHighlightColor(int color) {
        pieHighlightColor = color;
    }

    /**
     * JSONより件数を取得する
     * @param text JSON
     */
    public void setInfo(String text) {
        if(TextUtils.isEmpty(text)) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(text);
            JSONArray titlesArray = obj.getJSONArray("titles");
            JSONArray percentagesArray = obj.getJSONArray("percentages");

            // Clearing only happens after both arrays are found, so JSON missing a key keeps the
            // previous slices.
            pies.clear();

            // 件数が異なる場合はエラーとする
            if(titlesArray.length() != percentagesArray.length()) {
                return;
            }
            // Starting at 1 means a data set of only zeros marks no slice as the maximum.
            piePercentageMax = 1;
            for(int i=0; i < titlesArray.length(); i++) {
                String title = titlesArray.getString(i);
                int percentage = percentagesArray.getInt(i);
                pies.add(new Pie(title, percentage));
                piePercentageMax = percentage > piePercentageMax ? percentage : piePercentageMax;
            }
        } catch (JSONException e) {
            // 解析エラー時は、何もしない
        }
    }

    /**
     * The integer division runs before the float conversion. A 500 x 300 view gives offset 100 and
     * inset 15, so the normal bounds are (115, 15, 385, 285), 270 px across, and the highlight
     * bounds (100, 0, 400, 300) fill the height; both share the centre (250, 150).
     */
    public void updatePie(int width, int height) {
        // 横幅が大きい場合は、短い長さの図を中心に置く
        float offset = (width - height) / 2;
        float default_offset = height * 0.05f;
        pieDefaultRect = new RectF(offset + default_offset, default_offset, width - (offset + default_offset), height - default_offset);
        pieHighlightRect = new RectF(offset, 0, width - offset, height);

        // The stroke is 1/40 of the normal diameter: 270 / 40 = 6.75 px in the example.
        separatorPaint.setStrokeWidth(pieDefaultRect.width()/40);

        // 円の大きさからテキストサイズを定義する
        textSize = (int) (pieDefaultRect.width() / 10);
        // 270 / 10 gives 27 px; the same value is the line step in getPercentagePoint.
        textPaint.setTextSize(textSize);
    }

    public int getElementCount() {
        return pies.size();
    }

    public RectF getPieRect(int index) {
        Pie pie = pies.get(index);

        // The largest slices use the bounds with no 5% inset, so they are drawn bigger.
        return (pie.percentage == piePercentageMax) ? pieHighlightRect : pieDefaultRect;
    }

    public float getPieStartDegree(int index) {
        float degree = PIE_START_DEGREE;
        for (int i = 0; i < index; i++) {
            // Sums the sweeps of all earlier slices, wrapped into 0–360. For slices of 25% and
            // 50%, slice 1 starts at (270 + 90) % 360 = 0 and slice 2 at 180. The cost grows with
            // the index.
            degree = (degree + getPieDegree(i)) % PIE_MAX_DEGREE;
        }
        return degree;
    }

    public float getPieDegree(int index) {
        // Float math because PIE_MAX_DEGREE is a float: 25% gives 90 degrees and 33% gives 118.8.
        return PIE_MAX_DEGREE * pies.get(index).percentage / 100;
    }

    public Paint getPiePaint(int index) {
        Pie pie = pies.get(index);

        int graphColor = (pie.percentage == piePercentageMax) ? pieHighlightColor : pieDefaultColor;
        graphPaint.setColor(graphColor);

        return graphPaint;
    }

    public RectF getSeparatorRect(int index) {
        float sw = separatorPaint.getStrokeWidth() / 2;
        // The bisector angle is the slice's start plus half its sweep.
        float degree = (getPieStartDegree(index) + getPieDegree(index) / 2) % PIE_MAX_DEGREE;
        double x = sw * Math.cos((float) (Math.PI * degree /180));
        double y = sw * Math.sin((float) (Math.PI * degree /180));
        RectF rect = new RectF(getPieRect(index));
        // A copy of the slice bounds moved half the stroke width outward along the bisector, so
        // the slice's own rect is not touched. With sw 3.375 and bisector 0, it shifts 3.375 px
        // right.
        rect.offset((float) x, (float) y);
        return rect;
    }

    public Paint getSeparatorPaint() {
        return separatorPaint;
    }

    public Point getTitlePoint(int index) {
        // A single 100% slice (exactly 360 degrees) puts its label at the centre instead of along
        // a bisector.
        if (getPieDegree(index) == PIE_MAX_DEGREE) {
            int x = (int) pieDefaultRect.centerX();
            int y = (int) pieDefaultRect.centerY();
            return new Point(x, y);
        }
        float degree = (getPieStartDegree(index) + getPieDegree(index) / 2) % PIE_MAX_DEGREE;
        float radian = (float) (Math.PI * degree /180);
        float radius = (pies.get(index).percentage == piePercentageMax ? pieHighlightRect : pieDefaultRect).width() / 2;
        // Both bounds share one centre, and the label sits at 55% of the slice's radius along the
        // bisector. Radius 135 and bisector 0 put it 74 px right of the centre.
        int x = (int) (pieDefaultRect.centerX() + (float) (radius * Math.cos(radian)) * 0.55f);
        int y = (int) (pieDefaultRect.centerY() + (float) (radius * Math.sin(radian)) * 0.55f);
        return new Point(x, y);
    }

    public String getTitle(int index) {
        return pies.get(index).title;
    }

    public Paint getTitlePaint(int index) {
        Pie pie = pies.get(index);
        // Titles and percentages share textPaint, so each call resets its color; the largest slice
        // gets white text.
        textPaint.setColor((pie.percentage == piePercentageMax) ? textHighlightColor : textDefaultColor);
        return textPaint;
    }

    public Point getPercentagePoint(int index) {
        Point point = getTitlePoint(index);
        // The percentage goes one text-size line below the title; getTitlePoint returns a new
        // Point, so this offset changes nothing else.
        point.offset(0, textSize);
        return point;
    }

    public String getPercentage(int index) {
        // Locale.US keeps the digits ASCII; 25 becomes "(25%)".
        return String.format(Locale.US, "(%d%%)", pies.get(index).percentage);
    }

    public Paint getPercentagePaint(int index) {
        Pie pie = pies.get(index);

        int color = (pie.percentage == piePercentageMax) ? textHighlightColor : textDefaultColor;
        textPaint.setColor(color);

        return textPaint;
    }
}
