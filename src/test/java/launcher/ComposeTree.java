package launcher;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.state.ToggleableState;
import androidx.compose.ui.text.AnnotatedString;
import java.util.ArrayList;
import java.util.List;

/** Reads what a Compose screen shows (its merged semantics, as a user sees it) and taps a row by its text. */
public final class ComposeTree {
    private ComposeTree() {
    }

    /** The texts of all Compose nodes on the activity's screen. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** As texts(activity), in the view tree of a dialog or sheet. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (SemanticsNode node : nodes(root, new ArrayList<>())) {
            texts.addAll(textOf(node));
        }
        return texts;
    }

    /**
     * Lays out the Compose content of the view tree (always true). Compose lays out changed content
     * while it draws, and Robolectric draws no frames, so content that depends on measured sizes
     * (onSizeChanged) otherwise never appears.
     */
    public static boolean layout(View view) {
        if (view instanceof ViewRootForTest) {
            ((ViewRootForTest) view).measureAndLayoutForTest();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                layout(((ViewGroup) view).getChildAt(i));
            }
        }
        return true;
    }

    /** Runs the click action of the node whose text is the given one; false when none is found. */
    public static boolean click(Activity activity, String text) {
        return click(activity.getWindow().getDecorView(), text);
    }

    /** As click(activity, text), in the view tree of a dialog or sheet. */
    public static boolean click(View root, String text) {
        for (SemanticsNode node : nodes(root, new ArrayList<>())) {
            if (textOf(node).contains(text) && node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
                return true;
            }
        }
        return false;
    }

    /**
     * As click(activity, text) in every window shown (dialogs and menus too); the text may also be
     * a content description.
     */
    public static boolean clickInWindows(String text) {
        for (View root : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            for (SemanticsNode node : nodes(root, new ArrayList<>())) {
                List<String> labels = textOf(node);
                if (node.getConfig().contains(SemanticsProperties.INSTANCE.getContentDescription())) {
                    labels.addAll(node.getConfig().get(SemanticsProperties.INSTANCE.getContentDescription()));
                }
                if (labels.contains(text) && node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                    node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the first clickable node after the one that shows the text (in screen order), e.g. a button without a label. */
    public static boolean clickAfter(Activity activity, String text) {
        return clickAfter(activity.getWindow().getDecorView(), text);
    }

    /** As clickAfter(activity, text), in the view tree of a dialog or sheet. */
    public static boolean clickAfter(View root, String text) {
        boolean after = false;
        for (SemanticsNode node : nodes(root, new ArrayList<>())) {
            if (textOf(node).contains(text)) {
                after = true;
            } else if (after && node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
                return true;
            }
        }
        return false;
    }

    /** The on/off states of the screen's check boxes and switches, in screen order. */
    public static List<ToggleableState> toggles(Activity activity) {
        List<ToggleableState> states = new ArrayList<>();
        for (SemanticsNode node : nodes(activity.getWindow().getDecorView(), new ArrayList<>())) {
            if (node.getConfig().contains(SemanticsProperties.INSTANCE.getToggleableState())) {
                states.add(node.getConfig().get(SemanticsProperties.INSTANCE.getToggleableState()));
            }
        }
        return states;
    }

    /** Taps the first check box or switch of the screen. */
    public static void clickToggle(Activity activity) {
        for (SemanticsNode node : nodes(activity.getWindow().getDecorView(), new ArrayList<>())) {
            if (node.getConfig().contains(SemanticsProperties.INSTANCE.getToggleableState())) {
                node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
                return;
            }
        }
        throw new AssertionError("no check box on " + activity);
    }

    /**
     * Types into the screen's first text field as a user does: focuses it (a tap), then sets its text.
     * Returns the field's node, so that a test can tap the control that follows it.
     */
    public static SemanticsNode type(Activity activity, String text) {
        for (SemanticsNode node : nodes(activity.getWindow().getDecorView(), new ArrayList<>())) {
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getSetText())) {
                enter(node, text);
                return node;
            }
        }
        throw new AssertionError("no text field on " + activity);
    }

    /** As type(activity, text), into the text field that shows the given text (its hint or its value). */
    public static SemanticsNode type(Activity activity, String field, String text) {
        for (SemanticsNode node : nodes(activity.getWindow().getDecorView(), new ArrayList<>())) {
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getSetText()) && shows(node, field)) {
                enter(node, text);
                return node;
            }
        }
        throw new AssertionError("no text field showing " + field + " on " + activity);
    }

    /** Focuses the text field (a tap), then sets its text. */
    private static void enter(SemanticsNode field, String text) {
        if (field.getConfig().contains(SemanticsActions.INSTANCE.getRequestFocus())) {
            field.getConfig().get(SemanticsActions.INSTANCE.getRequestFocus()).getAction().invoke();
        }
        field.getConfig().get(SemanticsActions.INSTANCE.getSetText()).getAction().invoke(new AnnotatedString(text, java.util.Collections.emptyList(), java.util.Collections.emptyList()));
    }

    private static boolean shows(SemanticsNode node, String text) {
        if (textOf(node).contains(text)) {
            return true;
        }
        for (SemanticsNode child : node.getChildren()) {
            if (shows(child, text)) {
                return true;
            }
        }
        return false;
    }

    /** Taps the first clickable node after the text field (in screen order), e.g. an input's send icon. */
    public static void clickAfterField(Activity activity) {
        boolean afterField = false;
        for (SemanticsNode node : nodes(activity.getWindow().getDecorView(), new ArrayList<>())) {
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getSetText())) {
                afterField = true;
            } else if (afterField && node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
                return;
            }
        }
        throw new AssertionError("nothing to tap after the text field on " + activity);
    }

    /** Scrolls the settings tab's list item by item until the text shows; false when it does not. */
    public static boolean scrollSettingsTo(Activity activity, String text) {
        for (int index = 0; index < 20; index++) {
            layout(activity.getWindow().getDecorView());
            View settings = settingsView(activity.getWindow().getDecorView());
            if (settings == null) {
                return false;
            }
            if (texts(settings).contains(text)) {
                return true;
            }
            SemanticsNode list = lazyList(settings);
            if (list == null) {
                return false;
            }
            try {
                list.getConfig().get(SemanticsActions.INSTANCE.getScrollToIndex()).getAction().invoke(index);
            } catch (IllegalArgumentException pastTheEnd) {
                return false;
            }
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        return false;
    }

    /** The settings tab's own view (all calendars or one calendar), whose list scrolls. */
    private static View settingsView(View view) {
        if (view instanceof works.jubilee.timetree.ui.home.AllCalendarsSettingsView || view instanceof works.jubilee.timetree.ui.home.SingleCalendarSettingsView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = settingsView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static SemanticsNode lazyList(View view) {
        if (view instanceof ViewRootForTest) {
            SemanticsNode found = lazyList(((ViewRootForTest) view).getSemanticsOwner().getRootSemanticsNode());
            if (found != null) {
                return found;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SemanticsNode found = lazyList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static SemanticsNode lazyList(SemanticsNode node) {
        if (node.getConfig().contains(SemanticsActions.INSTANCE.getScrollToIndex())) {
            return node;
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = lazyList(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> textOf(SemanticsNode node) {
        List<String> texts = new ArrayList<>();
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString text : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) {
                texts.add(text.getText());
            }
        }
        return texts;
    }

    private static List<SemanticsNode> nodes(View view, List<SemanticsNode> out) {
        if (view instanceof ViewRootForTest) {
            collect(((ViewRootForTest) view).getSemanticsOwner().getRootSemanticsNode(), out);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                nodes(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static void collect(SemanticsNode node, List<SemanticsNode> out) {
        out.add(node);
        for (SemanticsNode child : node.getChildren()) {
            collect(child, out);
        }
    }
}
