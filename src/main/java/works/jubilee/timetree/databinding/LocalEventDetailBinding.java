/*
 * Maps the local event detail screen onto typed fields: an app bar, a coordinator layout and a
 * scrolling container, and text rows for title, calendar, location, note, reminder and repeat rule
 * with their containers and icons. Two nested bindings cover the detail block and the time zone
 * row. A root ConstraintLayout is either inflated detached by inflate or handed to bind. bind
 * resolves every child by id before calling the private constructor, so a returned instance has no
 * null fields. The class keeps no state besides these final references.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import works.jubilee.timetree.ui.common.IconTextView;

public final class LocalEventDetailBinding
		implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final AppBarLayout appbar;

	@NonNull
	public final CoordinatorLayout coordinatorLayout;

	@NonNull
	public final TextView eventCalendar;

	@NonNull
	public final LinearLayout eventCalendarContainer;

	/**
	 * Nested binding created from the included view with id event_details_container, so its
	 * children are reached through this object rather than looked up here.
	 */
	@NonNull
	public final EventDetailBinding eventDetailsContainer;

	@NonNull
	public final TextView eventLocation;

	@NonNull
	public final LinearLayout eventLocationContainer;

	@NonNull
	public final TextView eventNote;

	@NonNull
	public final LinearLayout eventNoteContainer;

	@NonNull
	public final TextView eventReminder;

	@NonNull
	public final LinearLayout eventReminderContainer;

	@NonNull
	public final TextView eventRrule;

	@NonNull
	public final LinearLayout eventRruleContainer;

	/**
	 * Nested binding for the included event_timezone view; like eventDetailsContainer, it wraps
	 * the included root rather than holding a plain View.
	 */
	@NonNull
	public final EventDetailTimezoneBinding eventTimezone;

	@NonNull
	public final IconTextView iconEventCalendar;

	@NonNull
	public final IconTextView iconEventLocation;

	@NonNull
	public final IconTextView iconEventReminder;

	@NonNull
	public final IconTextView iconEventRrule;

	@NonNull
	public final TextView minimumEventTitle;

	/**
	 * Refers to the same object as rootView, taken by cast rather than by id lookup.
	 */
	@NonNull
	public final ConstraintLayout rootContainer;

	@NonNull
	public final NestedScrollView scrollContainer;

	private LocalEventDetailBinding(
			@NonNull final ConstraintLayout rootView,
			@NonNull final AppBarLayout appbar,
			@NonNull final CoordinatorLayout coordinatorLayout,
			@NonNull final TextView eventCalendar,
			@NonNull final LinearLayout eventCalendarContainer,
			@NonNull final EventDetailBinding eventDetailsContainer,
			@NonNull final TextView eventLocation,
			@NonNull final LinearLayout eventLocationContainer,
			@NonNull final TextView eventNote,
			@NonNull final LinearLayout eventNoteContainer,
			@NonNull final TextView eventReminder,
			@NonNull final LinearLayout eventReminderContainer,
			@NonNull final TextView eventRrule,
			@NonNull final LinearLayout eventRruleContainer,
			@NonNull final EventDetailTimezoneBinding eventTimezone,
			@NonNull final IconTextView iconEventCalendar,
			@NonNull final IconTextView iconEventLocation,
			@NonNull final IconTextView iconEventReminder,
			@NonNull final IconTextView iconEventRrule,
			@NonNull final TextView minimumEventTitle,
			@NonNull final ConstraintLayout rootContainer,
			@NonNull final NestedScrollView scrollContainer) {
		this.rootView = rootView;
		this.appbar = appbar;
		this.coordinatorLayout = coordinatorLayout;
		this.eventCalendar = eventCalendar;
		this.eventCalendarContainer = eventCalendarContainer;
		this.eventDetailsContainer = eventDetailsContainer;
		this.eventLocation = eventLocation;
		this.eventLocationContainer = eventLocationContainer;
		this.eventNote = eventNote;
		this.eventNoteContainer = eventNoteContainer;
		this.eventReminder = eventReminder;
		this.eventReminderContainer = eventReminderContainer;
		this.eventRrule = eventRrule;
		this.eventRruleContainer = eventRruleContainer;
		this.eventTimezone = eventTimezone;
		this.iconEventCalendar = iconEventCalendar;
		this.iconEventLocation = iconEventLocation;
		this.iconEventReminder = iconEventReminder;
		this.iconEventRrule = iconEventRrule;
		this.minimumEventTitle = minimumEventTitle;
		this.rootContainer = rootContainer;
		this.scrollContainer = scrollContainer;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	/**
	 * Twenty children are looked up by id in field order, and the root container is slotted in by
	 * cast instead. Because the first null lookup ends the block, the order decides which id the
	 * exception names: with appbar and scroll_container both absent, the message names appbar, and
	 * scroll_container is reported only once appbar is present.
	 */
	@NonNull
	public static LocalEventDetailBinding bind(@NonNull final View rootView) {
		// Leaves the block with the id of the first required view that is missing.
		int id;
		missingId: {
			id = ViewIds.appbar;
			final AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
			if (appbar == null) {
				break missingId;
			}

			id = ViewIds.coordinator_layout;
			final CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
			if (coordinatorLayout == null) {
				break missingId;
			}

			id = ViewIds.event_calendar;
			final TextView eventCalendar = ViewBindings.findChildViewById(rootView, id);
			if (eventCalendar == null) {
				break missingId;
			}

			id = ViewIds.event_calendar_container;
			final LinearLayout eventCalendarContainer = ViewBindings.findChildViewById(rootView, id);
			if (eventCalendarContainer == null) {
				break missingId;
			}

			id = ViewIds.event_details_container;
			// Looked up as a plain View because only its presence is checked here; the typed
			// wrapper comes from EventDetailBinding.bind on the next line, and its children are
			// not checked in this block.
			final View eventDetailsContainerView = ViewBindings.findChildViewById(rootView, id);
			if (eventDetailsContainerView == null) {
				break missingId;
			}
			final EventDetailBinding eventDetailsContainer = EventDetailBinding.bind(eventDetailsContainerView);

			id = ViewIds.event_location;
			final TextView eventLocation = ViewBindings.findChildViewById(rootView, id);
			if (eventLocation == null) {
				break missingId;
			}

			id = ViewIds.event_location_container;
			final LinearLayout eventLocationContainer = ViewBindings.findChildViewById(rootView, id);
			if (eventLocationContainer == null) {
				break missingId;
			}

			id = ViewIds.event_note;
			final TextView eventNote = ViewBindings.findChildViewById(rootView, id);
			if (eventNote == null) {
				break missingId;
			}

			id = ViewIds.event_note_container;
			final LinearLayout eventNoteContainer = ViewBindings.findChildViewById(rootView, id);
			if (eventNoteContainer == null) {
				break missingId;
			}

			id = ViewIds.event_reminder;
			final TextView eventReminder = ViewBindings.findChildViewById(rootView, id);
			if (eventReminder == null) {
				break missingId;
			}

			id = ViewIds.event_reminder_container;
			final LinearLayout eventReminderContainer = ViewBindings.findChildViewById(rootView, id);
			if (eventReminderContainer == null) {
				break missingId;
			}

			id = ViewIds.event_rrule;
			final TextView eventRrule = ViewBindings.findChildViewById(rootView, id);
			if (eventRrule == null) {
				break missingId;
			}

			id = ViewIds.event_rrule_container;
			final LinearLayout eventRruleContainer = ViewBindings.findChildViewById(rootView, id);
			if (eventRruleContainer == null) {
				break missingId;
			}

			id = ViewIds.event_timezone;
			// Same pattern as the details container: presence is checked here, and
			// EventDetailTimezoneBinding.bind builds the nested binding from it.
			final View eventTimezoneView = ViewBindings.findChildViewById(rootView, id);
			if (eventTimezoneView == null) {
				break missingId;
			}
			final EventDetailTimezoneBinding eventTimezone = EventDetailTimezoneBinding.bind(eventTimezoneView);

			id = ViewIds.icon_event_calendar;
			final IconTextView iconEventCalendar = ViewBindings.findChildViewById(rootView, id);
			if (iconEventCalendar == null) {
				break missingId;
			}

			id = ViewIds.icon_event_location;
			final IconTextView iconEventLocation = ViewBindings.findChildViewById(rootView, id);
			if (iconEventLocation == null) {
				break missingId;
			}

			id = ViewIds.icon_event_reminder;
			final IconTextView iconEventReminder = ViewBindings.findChildViewById(rootView, id);
			if (iconEventReminder == null) {
				break missingId;
			}

			id = ViewIds.icon_event_rrule;
			final IconTextView iconEventRrule = ViewBindings.findChildViewById(rootView, id);
			if (iconEventRrule == null) {
				break missingId;
			}

			id = ViewIds.minimum_event_title;
			final TextView minimumEventTitle = ViewBindings.findChildViewById(rootView, id);
			if (minimumEventTitle == null) {
				break missingId;
			}

			// No lookup and no id update for the root container, and the cast throws
			// ClassCastException if the root is not a ConstraintLayout.
			final ConstraintLayout rootContainer = (ConstraintLayout) rootView;

			id = ViewIds.scroll_container;
			final NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
			if (scrollContainer == null) {
				break missingId;
			}

			// Every argument reaching this point is non-null, which is what the @NonNull fields
			// promise to callers.
			return new LocalEventDetailBinding((ConstraintLayout) rootView, appbar,
					coordinatorLayout, eventCalendar, eventCalendarContainer, eventDetailsContainer,
					eventLocation, eventLocationContainer, eventNote, eventNoteContainer,
					eventReminder, eventReminderContainer, eventRrule, eventRruleContainer,
					eventTimezone, iconEventCalendar, iconEventLocation, iconEventReminder,
					iconEventRrule, minimumEventTitle, rootContainer, scrollContainer);
		}
		// id still holds the last value assigned before the failed lookup, so the name matches the
		// view that was absent.
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static LocalEventDetailBinding inflate(@NonNull final LayoutInflater inflater) {
		// Without a parent, the root gets no layout params from a container and stays unattached.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static LocalEventDetailBinding inflate(
			@NonNull final LayoutInflater inflater,
			final ViewGroup parent,
			final boolean attachToParent) {
		// Inflates detached so the returned view is the ConstraintLayout root, then attaches with
		// addView only on request; a true attachToParent requires a non-null parent.
		final View root = inflater.inflate(LayoutIds.fragment_local_event_detail, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
