/*
 * Supplies one shared EventIntentProvider that turns a calendar event into a Maybe of the Intent
 * that opens its detail screen. Attendee time events and icon day events are first resolved
 * through EventInstanceLoader, by calendar id, event id and original start, and the loaded
 * instance is mapped to a DetailEventActivity intent. Icon time events go straight to the public
 * event detail screen. Any other event kind gives an empty Maybe, so callers must cope with
 * getting no intent.
 */
package works.jubilee.timetree.di

import android.content.Context
import android.content.Intent
import dagger.Module
import dagger.Provides
import io.reactivex.Maybe
import javax.inject.Singleton
import works.jubilee.timetree.domain.EventInstanceLoader
import app.analytics.AnalyticsEvent
import works.jubilee.timetree.tortanor.ui.details.PublicEventDetailActivity
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity
import works.jubilee.timetree.sylara.SylaRaEvent
import works.jubilee.timetree.sylara.CalendarIdentity
import works.jubilee.timetree.sylara.EventIntentProvider

@Module
class CalendarEventIntentModule {

    @Provides
    @Singleton
    fun providesGetIntentForCalendarEvent(getOvenInstance: EventInstanceLoader): EventIntentProvider {
        return CalendarEventIntentProvider(getOvenInstance)
    }

    private class CalendarEventIntentProvider(private val getOvenInstance: EventInstanceLoader) : EventIntentProvider {
        override fun getIntent(context: Context, calendarId: Long, isMergedCalendar: Boolean, event: SylaRaEvent): Maybe<Intent> {
            return when (event) {
                is SylaRaEvent.TimeEvent.AttendeeTimeEvent,
                is SylaRaEvent.DayEvent.IconDayEvent -> {
                    // The cast turns event into a CalendarIdentity; if a matched subtype did not
                    // implement it, this line would throw ClassCastException.
                    event as CalendarIdentity
                    getOvenInstance.execute(
                        EventInstanceLoader.InstanceParams(
                            event.calendarId,
                            event.id,
                            event.originalStartAt
                        )
                    ).map {
                        DetailEventActivity.createIntent(
                            context,
                            it,
                            null,
                            isMergedCalendar,
                            fromReferer = AnalyticsEvent.EventDetail.DetailReferer.Vertical
                        )
                    }
                }

                is SylaRaEvent.TimeEvent.IconTimeEvent -> {
                    event as CalendarIdentity
                    // fromCallable puts off building the intent until the Maybe is subscribed.
                    Maybe.fromCallable {
                        PublicEventDetailActivity.createIntent(context, event.calendarId, event.id, AnalyticsEvent.PublicEventDetailOpen.DetailReferer.CalendarVertical)
                    }
                }

                else -> {
                    Maybe.empty()
                }
            }
        }
    }
}
