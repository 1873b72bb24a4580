/*
 * Wraps android.util.Log with one fixed tag, a minimum level taken from Config, and an optional
 * "[caller]" prefix naming the first app frame outside this class. Each level has the same set of
 * overloads: format variants test the level before formatting, and message and throwable variants
 * funnel into the boolean-and-message variant, which calls printLog for the level test, the prefix
 * and the dispatch. The other static helpers build stack-trace and caller strings and map levels
 * to one-letter codes.
 */
package works.jubilee.timetree.util;

import android.text.TextUtils;
import android.util.Log;

import works.jubilee.timetree.constant.Config;

public class Logger {

    /**
     * Levels are android.util.Log constants, VERBOSE 2 up to ASSERT 7; a message prints only when
     * its level is at or above this value.
     */
    public static final int LOG_LEVEL = Config.LOGGER_LEVEL;
    public static final String DEFAULT_TAG = "OVEN";
    /**
     * Frames whose class is outside this prefix are ignored when finding the caller, and the
     * prefix is cut from the class name shown.
     */
    public static final String PACKAGE_FILTER_PREFIX = "works.jubilee.timetree.";

    private Logger() {

    }

    public static boolean isLoggable(int level) {
        return level >= LOG_LEVEL;
    }

    private static String getCurrentTraceInfo() {
        return getTraceInfo(Thread.currentThread().getStackTrace());
    }

    public static String getTraceInfo(StackTraceElement[] traces) {
        String loggerCanonicalName = Logger.class.getCanonicalName();
        StackTraceElement target = null;
        for (StackTraceElement trace : traces) {
            // Frames of Logger itself, including nested classes whose names begin with its
            // canonical name, and frames outside the app package are skipped; the first remaining
            // frame is taken as the caller.
            if (trace.getClassName().startsWith(loggerCanonicalName) || !trace.getClassName().startsWith(PACKAGE_FILTER_PREFIX)) {
                continue;
            }
            target = trace;
            break;
        }

        if (target == null) {
            return null;
        }

        return String.format("%s.%s():%d",
                target.getClassName().replace(PACKAGE_FILTER_PREFIX, ""),
                target.getMethodName(),
                target.getLineNumber());
    }

    private static String formatWithTrace(String msg) {
        // When no app frame is found the trace info is null, and String.format writes it as
        // "[null]".
        return String.format("[%s] %s", getCurrentTraceInfo(), msg);
    }

    private static int printLog(int logLevel, boolean addCurrentTraceInfo, String msg) {
        // The level is tested here as well, so plain-message overloads are filtered too; a
        // filtered call returns 0 without touching Log.
        if (!isLoggable(logLevel)) {
            return 0;
        }

        if (addCurrentTraceInfo) {
            msg = formatWithTrace(msg);
        }

        switch (logLevel) {
            case Log.VERBOSE:
                return Log.v(DEFAULT_TAG, msg);
            case Log.DEBUG:
                return Log.d(DEFAULT_TAG, msg);
            case Log.INFO:
                return Log.i(DEFAULT_TAG, msg);
            case Log.WARN:
                return Log.w(DEFAULT_TAG, msg);
            case Log.ERROR:
                return Log.e(DEFAULT_TAG, msg);
            // ASSERT falls through to default, so printLog never writes assert-level messages and
            // returns 0 for them.
            case Log.ASSERT:
                // Nothing.
            default:
                return 0;
        }
    }

    public static int v(String format, Object... args) {
        return v(true, format, args);
    }

    public static int v(boolean addCurrentTraceInfo, String format, Object... args) {
        // The level is tested before String.format so a filtered message costs no formatting work.
        if (isLoggable(Log.VERBOSE)) {
            return v(addCurrentTraceInfo, String.format(format, args));
        } else {
            return 0;
        }
    }

    /**
     * A plain message is printed as it is, not parsed as a format string, and gets the caller
     * prefix.
     */
    public static int v(String msg) {
        return v(true, msg);
    }

    public static int v(Throwable tr) {
        return v(getStackTraceString(tr));
    }

    public static int v(String msg, Throwable tr) {
        // The message is passed as a format argument, so a '%' inside it is never read as a format
        // specifier.
        return v("%s\n%s", msg, getStackTraceString(tr));
    }

    public static int v(boolean addCurrentTraceInfo, String msg) {
        return printLog(Log.VERBOSE, addCurrentTraceInfo, msg);
    }

    public static int d(String format, Object... args) {
        return d(true, format, args);
    }

    public static int d(boolean addCurrentTraceInfo, String format, Object... args) {
        if (isLoggable(Log.DEBUG)) {
            return d(addCurrentTraceInfo, String.format(format, args));
        } else {
            return 0;
        }
    }

    public static int d(String msg) {
        return d(true, msg);
    }

    public static int d(Throwable tr) {
        return d(getStackTraceString(tr));
    }

    public static int d(String msg, Throwable tr) {
        return d("%s\n%s", msg, getStackTraceString(tr));
    }

    public static int d(boolean addCurrentTraceInfo, String msg) {
        return printLog(Log.DEBUG, addCurrentTraceInfo, msg);
    }


    public static int i(String format, Object... args) {
        return i(true, format, args);
    }

    public static int i(boolean addCurrentTraceInfo, String format, Object... args) {
        if (isLoggable(Log.INFO)) {
            return i(addCurrentTraceInfo, String.format(format, args));
        } else {
            return 0;
        }
    }

    public static int i(String msg) {
        return i(true, msg);
    }

    public static int i(Throwable tr) {
        return i(getStackTraceString(tr));
    }

    public static int i(String msg, Throwable tr) {
        return i("%s\n%s", msg, getStackTraceString(tr));
    }

    public static int i(boolean addCurrentTraceInfo, String msg) {
        return printLog(Log.INFO, addCurrentTraceInfo, msg);
    }


    public static int w(String format, Object... args) {
        return w(true, format, args);
    }

    public static int w(boolean addCurrentTraceInfo, String format, Object... args) {
        if (isLoggable(Log.WARN)) {
            return w(addCurrentTraceInfo, String.format(format, args));
        } else {
            return 0;
        }
    }

    public static int w(String msg) {
        return w(true, msg);
    }

    public static int w(Throwable tr) {
        return w(getStackTraceString(tr));
    }

    public static int w(String msg, Throwable tr) {
        return w("%s\n%s", msg, getStackTraceString(tr));
    }

    public static int w(boolean addCurrentTraceInfo, String msg) {
        return printLog(Log.WARN, addCurrentTraceInfo, msg);
    }


    public static int e(String format, Object... args) {
        return e(true, format, args);
    }

    public static int e(boolean addCurrentTraceInfo, String format, Object... args) {
        if (isLoggable(Log.ERROR)) {
            return e(addCurrentTraceInfo, String.format(format, args));
        } else {
            return 0;
        }
    }

    public static int e(String msg) {
        return e(true, msg);
    }

    public static int e(Throwable tr) {
        return e(getStackTraceString(tr));
    }

    public static int e(String msg, Throwable tr) {
        return e("%s\n%s", msg, getStackTraceString(tr));
    }

    public static int e(boolean addCurrentTraceInfo, String msg) {
        return printLog(Log.ERROR, addCurrentTraceInfo, msg);
    }

    public static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

    public static int println(int priority, String msg) {
        // Writes straight through android.util.Log with the default tag, bypassing both the
        // LOG_LEVEL test and the caller prefix.
        return android.util.Log.println(priority, DEFAULT_TAG, msg);
    }

    public static String getArrayPrintString(Object[] objects) {
        // A null array gives null; otherwise the elements' toString values are joined with ", ".
        if (objects == null) {
            return null;
        } else {
            return TextUtils.join(", ", objects);
        }
    }


    /**
     * Returns "{thread}-[full.ClassName.method():line]" using the current thread's name, or null
     * when no frame of clazz appears or nothing follows its frames.
     */
    public static String getCallerTraceInfo(Class clazz) {
        StackTraceElement[] stackTraces = Thread.currentThread().getStackTrace();
        StackTraceElement target = null;

        String threadName = Thread.currentThread().getName();
        String targetClassName = clazz.getName();

        boolean catched = false;
        // first frame after the frames of the given class
        for (StackTraceElement trace : stackTraces) {

            // Matching is by name prefix, so nested classes of clazz match, and so does any class
            // whose name merely begins with clazz's name, such as FooBar for Foo.
            if (trace.getClassName().startsWith(targetClassName)) {
                catched = true;
            } else if (catched) {
                target = trace;
                break;
            }
        }

        if (target == null) {
            return null;
        }

        return String.format("{%s}-[%s.%s():%d]",
                threadName,
                target.getClassName(),
                target.getMethodName(),
                target.getLineNumber());
    }

    public static String getCallerTraceInfo(Object o) {
        // Uses the runtime class, so a subclass instance searches for frames of the subclass
        // rather than the declaring class.
        return getCallerTraceInfo(o.getClass());
    }

    public static String getStackTrace() {
        // Index 0 of a new Throwable's trace is getStackTrace itself and is skipped by identity;
        // each remaining frame becomes a tab-indented "at method(File:line)" line without its
        // class name.
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element : stackTrace) {
            if (element != stackTrace[0]) {
                sb.append(String.format("\tat %s(%s:%s)\n",
                                element.getMethodName(),
                                element.getFileName(),
                                element.getLineNumber()
                ));
            }
        }
        return sb.toString();
    }

    public static String toSimpleStringLogLevel(int logLevel) {
        // Maps each Log level constant to its one-letter code; any other value gives "NONE".
        String logLevelStr;
        switch (logLevel) {
            case Log.ASSERT:
                logLevelStr = "A";
                break;
            case Log.ERROR:
                logLevelStr = "E";
                break;
            case Log.WARN:
                logLevelStr = "W";
                break;
            case Log.INFO:
                logLevelStr = "I";
                break;
            case Log.DEBUG:
                logLevelStr = "D";
                break;
            case Log.VERBOSE:
                logLevelStr = "V";
                break;
            default:
                logLevelStr = "NONE";
                break;
        }
        return logLevelStr;
    }
}
