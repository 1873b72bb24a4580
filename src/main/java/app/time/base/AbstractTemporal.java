/*
 * Joins the accessor base to Temporal. Subclasses supply field and unit support, field reading,
 * setting one field, adding one unit, and until. The derived operations pass the work either to
 * plus or to the amount or adjuster object, which calls back into these primitive methods.
 */
package app.time.base;

import org.threeten.bp.temporal.Temporal;
import org.threeten.bp.temporal.TemporalAdjuster;
import org.threeten.bp.temporal.TemporalAmount;
import org.threeten.bp.temporal.TemporalField;
import org.threeten.bp.temporal.TemporalUnit;

/**
 * Implementation base class linking the two date-time interfaces together.
 */
public abstract class AbstractTemporal extends AbstractTemporalAccessor implements Temporal {

    //-----------------------------------------------------------------------
    @Override
    public abstract boolean isSupported(TemporalField field);

    @Override
    public abstract boolean isSupported(TemporalUnit unit);

    @Override
    public abstract long getLong(TemporalField field);

    //-----------------------------------------------------------------------
    @Override
    public abstract Temporal with(TemporalField field, long newValue);

    //-----------------------------------------------------------------------
    @Override
    public abstract Temporal plus(long amountToAdd, TemporalUnit unit);

    @Override
    public Temporal minus(long amountToSubtract, TemporalUnit unit) {
        // Negating Long.MIN_VALUE overflows back to itself, so that case adds Long.MAX_VALUE and
        // then 1; any other amount is negated, so minus(5, DAYS) becomes plus(-5, DAYS).
        return (amountToSubtract == Long.MIN_VALUE ? plus(Long.MAX_VALUE, unit).plus(1, unit) : plus(-amountToSubtract, unit));
    }

    //-----------------------------------------------------------------------
    @Override
    public Temporal with(TemporalAdjuster adjuster) {
        // The adjuster decides the result, usually by calling back into with(field, value).
        return adjuster.adjustInto(this);
    }

    @Override
    public Temporal plus(TemporalAmount amount) {
        // The amount drives the addition, normally by calling plus(long, unit) for each of its
        // units.
        return amount.addTo(this);
    }

    @Override
    public Temporal minus(TemporalAmount amount) {
        // The amount drives the subtraction, normally through minus(long, unit) for each of its
        // units.
        return amount.subtractFrom(this);
    }

    //-----------------------------------------------------------------------
    @Override
    public abstract long until(Temporal endExclusive, TemporalUnit unit);

}
