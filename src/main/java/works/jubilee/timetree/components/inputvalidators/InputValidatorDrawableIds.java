package works.jubilee.timetree.components.inputvalidators;

import works.jubilee.timetree.R;

/**
 * The ids of the password-condition rows (layout password_match_conditions) that
 * PasswordMatchConditionsBindingImpl finds; no id table in the tree gives their numbers, so they
 * are R's.
 */
public final class InputValidatorDrawableIds {
    public static int pwd_length = R.id.pwd_length;
    public static int pwd_pattern = R.id.pwd_pattern;
    public static int pwd_complexity = R.id.pwd_complexity;
    public static int pwd_match = R.id.pwd_match;

    private InputValidatorDrawableIds() {
    }
}
