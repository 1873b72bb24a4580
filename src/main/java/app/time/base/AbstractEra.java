/*
 * Implements an era on top of the accessor base, where the era's number comes from the subclass's
 * getValue. The only ChronoField it answers is ERA, and every other ChronoField is rejected.
 * Fields and queries from outside ChronoField are handed to the field or query object, which reads
 * back through these methods. An era adjusts another temporal by setting that temporal's ERA
 * field, and its display name is produced by formatting the ERA field of this object.
 */
package app.time.base;

import java.util.Locale;

import org.threeten.bp.chrono.Era;
import org.threeten.bp.format.DateTimeFormatterBuilder;
import org.threeten.bp.format.TextStyle;
import org.threeten.bp.temporal.ChronoField;
import org.threeten.bp.temporal.ChronoUnit;
import org.threeten.bp.temporal.Temporal;
import org.threeten.bp.temporal.TemporalField;
import org.threeten.bp.temporal.TemporalQueries;
import org.threeten.bp.temporal.TemporalQuery;
import org.threeten.bp.temporal.UnsupportedTemporalTypeException;

/**
 * Implementation base class for eras.
 */
public abstract class AbstractEra extends AbstractTemporalAccessor implements Era {

    //-----------------------------------------------------------------------
    @Override
    public boolean isSupported(TemporalField field) {
        // A null field fails the instanceof test here and then returns false below.
        if (field instanceof ChronoField) {
            return field == ChronoField.ERA;
        }
        return field != null && field.isSupportedBy(this);
    }

    @Override
    public int get(TemporalField field) {
        // ERA skips the range check, so the subclass's value is returned as is.
        if (field == ChronoField.ERA) {
            return getValue();
        }
        // For any other ChronoField, range throws before getLong is reached.
        return range(field).checkValidIntValue(getLong(field), field);
    }

    @Override
    public long getLong(TemporalField field) {
        if (field == ChronoField.ERA) {
            return getValue();
        } else if (field instanceof ChronoField) {
            throw new UnsupportedTemporalTypeException("Unsupported field: " + field);
        }
        // Fields outside ChronoField compute their own value from this era.
        return field.getFrom(this);
    }

    //-----------------------------------------------------------------------
    @Override
    public <R> R query(TemporalQuery<R> query) {
        // Eras report ERAS as their precision, where the base class returns null.
        if (query == TemporalQueries.precision()) {
            return (R) ChronoUnit.ERAS;
        }
        // an era has no chronology, zone, offset, date or time
        if (query == TemporalQueries.chronology() || query == TemporalQueries.zone()
                || query == TemporalQueries.zoneId() || query == TemporalQueries.offset()
                || query == TemporalQueries.localDate() || query == TemporalQueries.localTime()) {
            return null;
        }
        return query.queryFrom(this);
    }

    //-----------------------------------------------------------------------
    @Override
    public Temporal adjustInto(Temporal temporal) {
        // For example, an era whose value is 1 sets ERA to 1 on the target; whether ERA is allowed
        // there is up to the target.
        return temporal.with(ChronoField.ERA, getValue());
    }

    //-----------------------------------------------------------------------
    @Override
    public String getDisplayName(TextStyle style, Locale locale) {
        // A new formatter is built on each call; it reads ERA from this object and prints the
        // locale's era text in the given style.
        return new DateTimeFormatterBuilder().appendText(ChronoField.ERA, style).toFormatter(locale).format(this);
    }

    @Override
    public abstract int getValue();
}
