/*
 * Hides a dialog's footer when the header's natural height plus the footer's height exceed the
 * height this layout is measured to.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import works.jubilee.timetree.R;

public class EventAtPickerDialogLayout extends LinearLayout {
	public EventAtPickerDialogLayout(Context context) {
		super(context);
	}

	public EventAtPickerDialogLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EventAtPickerDialogLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// ヘッダーサイズ取得
		View viewHeader = findViewById(R.id.dialog_header);
		// Both dialog_header and dialog_footer must be children of this layout; an UNSPECIFIED
		// height gives the header's full natural height, not one limited by the parent.
		viewHeader.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int headerMeasuredHeight = viewHeader.getMeasuredHeight();

		// レイアウトの高さ取得
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthSize = getMeasuredHeight();

		View viewFooter = findViewById(R.id.dialog_footer);
		// Read after the normal pass, so this is the height that pass gave the footer.
		int footerMeasuredHeight = viewFooter.getMeasuredHeight();

		// ヘッダーとフッターが収まらない場合はフッターを隠す
		if (headerMeasuredHeight + footerMeasuredHeight > widthSize) {
			// Example: a header of 200, a footer of 120 and a layout of 300 give 320 > 300, so the
			// footer is hidden; the size measured in this pass is not redone here.
			viewFooter.setVisibility(View.GONE);
		}
	}
}
