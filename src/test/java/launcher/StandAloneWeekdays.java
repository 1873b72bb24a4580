package launcher;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.text.format.DateFormat;
import java.util.Locale;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * Host stand-in: ICU's best pattern for a weekday skeleton uses the stand-alone letter 'c'
 * ("cccc" for "EEEE"), which Android's java.text.SimpleDateFormat reads and the JVM's refuses
 * ("Illegal pattern character 'c'"). Here it is handed on as 'E', the same weekday name in the
 * format form. Set for every test in robolectric.properties.
 */
@Implements(DateFormat.class)
public class StandAloneWeekdays {

    @Implementation
    protected static String getBestDateTimePattern(Locale locale, String skeleton) {
        String pattern = reflector(DateFormatReflector.class).getBestDateTimePattern(locale, skeleton);
        StringBuilder out = new StringBuilder(pattern.length());
        boolean quoted = false;
        for (char c : pattern.toCharArray()) {
            if (c == '\'') {
                quoted = !quoted;
            }
            out.append(c == 'c' && !quoted ? 'E' : c);
        }
        return out.toString();
    }

    @ForType(DateFormat.class)
    interface DateFormatReflector {
        @Static
        @Direct
        String getBestDateTimePattern(Locale locale, String skeleton);
    }
}
