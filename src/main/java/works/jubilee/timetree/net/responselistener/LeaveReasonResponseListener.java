/*
 * Scrapes leave-reason choices from an HTML body rather than JSON, line by line, and passes the
 * label texts to the typed onSuccess. The no-argument constructor passes a null parent listener.
 */
package works.jubilee.timetree.net.responselistener;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

import works.jubilee.timetree.net.StringResponseListener;

public class LeaveReasonResponseListener extends StringResponseListener {

    public LeaveReasonResponseListener(final StringResponseListener listener) {
        super(listener);
    }

    public LeaveReasonResponseListener() {
        this(null);
    }

    @Override
    public boolean onSuccess(String body) throws JSONException {
        return onSuccess(parseChoices(body));
    }

    private ArrayList<String> parseChoices(String body) {
        ArrayList<String> choices = new ArrayList<>();
        Pattern p = Pattern.compile("<span class=\"ss-choice-label\">(.+)</span>");
        Pattern p2 = Pattern.compile("<input type=\"radio\" name=\"entry.1814847407\" value=\"(.+)\" id=\".+</span>");

        String[] lines = body.split("\n");
        // value is a state flag. While it is null, lines are checked for the radio input; once one
        // is found, the next line with a choice label adds that label and resets the flag. For
        // example, a radio line followed by a label "Busy" adds "Busy". A label line with no radio
        // line before it is skipped.
        String value = null;
        for (String line : lines) {
            if (value == null) {
                Matcher m2 = p2.matcher(line);
                if (m2.find()) {
                    value = m2.group(1);
                }
                continue;
            }
            Matcher m = p.matcher(line);
            if (m.find()) {
                choices.add(m.group(1));
                value = null;
            }
        }
        return choices;
    }

    public boolean onSuccess(ArrayList<String> choices) {
        return false;
    }
}
