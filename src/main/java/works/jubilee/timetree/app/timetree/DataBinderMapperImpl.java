/*
 * Top-level data-binding mapper for this package that owns no layouts and passes lookups on to
 * other mappers. collectDependencies lists the library and module mappers that data binding also
 * consults. This class's own layout tables are empty, so both getDataBinder overloads always
 * return null and getLayoutId always returns 0. convertBrIdToString is the only lookup with data:
 * it maps binding-variable ids 0 to 30 to their names.
 */
package works.jubilee.timetree.app.timetree;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * This table is empty, so get() returns its default of 0 for every id, and the tag checks
     * below never run.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 21 equals the number of mappers added below.
        final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(21);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.wada811.databindingktx.DataBinderMapperImpl());
        result.add(new works.jubilee.timetree.DataBinderMapperImpl());
        result.add(new works.jubilee.timetree.components.ads.DataBinderMapperImpl());
        result.add(new works.jubilee.timetree.components.headline.DataBinderMapperImpl());
        result.add(new works.jubilee.timetree.components.icontextview.DataBinderMapperImpl());
        result.add(new works.jubilee.timetree.components.inputvalidators.DataBinderMapperImpl());
        result.add(new works.jubilee.timetree.components.cyranix.DataBinderMapperImpl());
        result.add(new works.jubilee.timetree.components.tortanor.DataBinderMapperImpl());
        result.add(new works.jubilee.timetree.components.permissiondialog.DataBinderMapperImpl());
        result.add(new works.jubilee.timetree.components.profileicon.DataBinderMapperImpl());
        result.add(new works.jubilee.timetree.components.recommend.DataBinderMapperImpl());
        result.add(new works.jubilee.timetree.components.sticker.DataBinderMapperImpl());
        result.add(new works.jubilee.timetree.components.togglebutton.DataBinderMapperImpl());
        result.add(new works.jubilee.timetree.components.sylara.DataBinderMapperImpl());
        result.add(new works.jubilee.timetree.components.webviewmodalbottomsheet.DataBinderMapperImpl());
        result.add(new works.jubilee.timetree.core.composables.DataBinderMapperImpl());
        result.add(new works.jubilee.timetree.core.ui.DataBinderMapperImpl());
        result.add(new works.jubilee.timetree.dependencies.mavericks.DataBinderMapperImpl());
        result.add(new works.jubilee.timetree.features.chat.DataBinderMapperImpl());
        result.add(new works.jubilee.timetree.features.premium.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
            int layoutId) {
        // Example: any layoutId, say 5, gives 0 here. Since 0 is not greater than 0, the view's
        // tag is never read and null is returned, even for a null view.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 before the map lookup. Here 0 means the tag names no layout in this
        // mapper.
        if (tag == null) {
            return 0;
        }
        // The map is empty, so tmpVal is always null and the result is 0. Unboxing would happen
        // only for a found value.
        Integer tmpVal = LayoutIdKeys.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Ids outside 0 to 30 give null, because SparseArray.get returns null for a missing key.
        // Example: 21 gives "item".
        String tmpVal = BrIdKeys.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
            int layoutId) {
        // Null or empty arrays return null early, so views[0] is read only when the array has at
        // least one element.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    private static class LayoutIdKeys {
        /**
         * This map is sized 0 and filled nowhere, which is why getLayoutId finds nothing.
         */
        final static HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
    }

    private static class BrIdKeys {
        /**
         * The initial capacity of 31 fits ids 0 through 30, which the static block fills.
         */
        final static SparseArray<String> sKeys = new SparseArray<String>(31);
        static {
            // Entries are put in name order, not id order. SparseArray keeps its keys sorted
            // either way, so the order of the puts does not change lookups.
            sKeys.put(1, "RoundCommentView");
            sKeys.put(0, "_all");
            sKeys.put(2, "adapter");
            sKeys.put(3, "anchorStart");
            sKeys.put(4, "backgroundColor");
            sKeys.put(5, "buttonsEnabled");
            sKeys.put(6, "calendarData");
            sKeys.put(7, "calendarRecommend");
            sKeys.put(8, "color");
            sKeys.put(9, "dateColor");
            sKeys.put(10, "diagnoseUsageShow");
            sKeys.put(11, "dialog");
            sKeys.put(12, "directoryItem");
            sKeys.put(13, "email");
            sKeys.put(14, "emailVisibility");
            sKeys.put(15, "fragment");
            sKeys.put(16, "fragmentViewModel");
            sKeys.put(17, "iconRes");
            sKeys.put(18, "isExpanded");
            sKeys.put(19, "isHabituationAdded");
            sKeys.put(20, "isRecommendAdded");
            sKeys.put(21, "item");
            sKeys.put(22, "itemViewModel");
            sKeys.put(23, "message");
            sKeys.put(24, "position");
            sKeys.put(25, "purpose");
            sKeys.put(26, "readColor");
            sKeys.put(27, "textColor");
            sKeys.put(28, "userNameColor");
            sKeys.put(29, "view");
            sKeys.put(30, "viewModel");
        }
    }
}
