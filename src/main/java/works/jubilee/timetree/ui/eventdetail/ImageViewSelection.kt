package works.jubilee.timetree.ui.eventdetail

import android.widget.ImageView

/** [ImageView]의 isSelected 프로퍼티를 설정합니다. */
fun ImageView.isSelected(isSelected: Boolean) {
    // Delegates to View.setSelected, which refreshes state-dependent drawables such as selectors.
    setSelected(isSelected)
}
