/*
 * Holds direct references to the friend picker's views, found once by id under a given root: the
 * search field, the selected friends list with its empty text, the full friend list and the submit
 * button with its container.
 */
package works.jubilee.timetree.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import works.jubilee.timetree.R;

/**
 * Binding of fragment_select_friend: the search field, the selected friends' row with its empty
 * text, the friend list and the submit button with its bar.
 */
public final class FragmentSelectFriendBinding {
    @NonNull
    public final EditText searchText;
    @NonNull
    public final RecyclerView selectedList;
    @NonNull
    public final TextView selectedListEmpty;
    @NonNull
    public final RecyclerView friendList;
    @NonNull
    public final TextView submitButton;
    @NonNull
    public final View submitButtonContainer;

    /**
     * Each findViewById searches root and all of its descendants, so the views may sit at any
     * depth of the layout; the fields keep these references for the life of the binding.
     */
    private FragmentSelectFriendBinding(@NonNull View root) {
        searchText = root.findViewById(R.id.search_text);
        selectedList = root.findViewById(R.id.selected_list);
        selectedListEmpty = root.findViewById(R.id.selected_list_empty);
        friendList = root.findViewById(R.id.friend_list);
        submitButton = root.findViewById(R.id.submit_button);
        submitButtonContainer = root.findViewById(R.id.submit_button_container);
    }

    @NonNull
    public static FragmentSelectFriendBinding bind(@NonNull View root) {
        // Every call builds a new binding and repeats the lookups; nothing is cached on the view.
        return new FragmentSelectFriendBinding(root);
    }
}
