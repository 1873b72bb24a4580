/*
 * Base for read-only date-time objects, where subclasses supply isSupported and getLong. range and
 * get are built on those two. query returns null for zone id, chronology and precision, and passes
 * every other query to the query object.
 */
package app.time.base;

import org.threeten.bp.temporal.ChronoField;
import org.threeten.bp.temporal.TemporalAccessor;
import org.threeten.bp.temporal.TemporalField;
import org.threeten.bp.temporal.TemporalQueries;
import org.threeten.bp.temporal.TemporalQuery;
import org.threeten.bp.temporal.UnsupportedTemporalTypeException;
import org.threeten.bp.temporal.ValueRange;

/**
 * Implementation base class for temporal accessors.
 */
public abstract class AbstractTemporalAccessor implements TemporalAccessor {

    //-----------------------------------------------------------------------
    @Override
    public abstract boolean isSupported(TemporalField field);

    @Override
    public abstract long getLong(TemporalField field);

    //-----------------------------------------------------------------------
    @Override
    public ValueRange range(TemporalField field) {
        // A supported ChronoField has a fixed range; any other field narrows its range against
        // this object.
        if (field instanceof ChronoField) {
            if (isSupported(field)) {
                return field.range();
            }
            throw new UnsupportedTemporalTypeException("Unsupported field: " + field);
        }
        return field.rangeRefinedBy(this);
    }

    @Override
    public int get(TemporalField field) {
        // Throws if the long value falls outside the range or the range cannot hold an int.
        return range(field).checkValidIntValue(getLong(field), field);
    }

    //-----------------------------------------------------------------------
    @Override
    public <R> R query(TemporalQuery<R> query) {
        if (query == TemporalQueries.zoneId() || query == TemporalQueries.chronology() || query == TemporalQueries.precision()) {
            return null;
        }
        return query.queryFrom(this);
    }

}
