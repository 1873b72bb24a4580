/*
 * Resolves the statistics screen's views by id under one root: a nested toolbar binding, the pie
 * graph, and the label list with its container.
 */
package works.jubilee.timetree.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import toolbarlayout.ToolbarBinding;
import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.StatGraphPieView;

/**
 * Binding of activity_stat_graph: its toolbar, the pie graph and the label list with its container.
 */
public final class StatGraphBinding {
    @NonNull
    public final ToolbarBinding toolbar;
    @NonNull
    public final StatGraphPieView graph;
    @NonNull
    public final View labelContainer;
    @NonNull
    public final RecyclerView labelList;

    private StatGraphBinding(@NonNull View root) {
        // The toolbar is found first, and that view is handed to ToolbarBinding.bind, which
        // resolves views inside the toolbar's own layout.
        this.toolbar = ToolbarBinding.bind(root.findViewById(R.id.toolbar));
        this.graph = root.findViewById(R.id.graph);
        this.labelContainer = root.findViewById(R.id.label_container);
        this.labelList = root.findViewById(R.id.label_list);
    }

    @NonNull
    public static StatGraphBinding bind(@NonNull View root) {
        // Each call performs the lookups again and returns a new binding.
        return new StatGraphBinding(root);
    }
}
