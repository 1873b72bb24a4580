/*
 * Shows a short search menu as a vertical list: a title row followed by rows for the user's own
 * events, attendees and labels. A click on any row after the title is forwarded to an
 * OnMenuSelectListener. One of the setMenus overloads builds the four rows and hands them to
 * MenuAdapter, which binds them by menu id. Separately, setCalendarUsers fills a per-calendar map,
 * and getMine turns its keys into an attendee filter that holds only the local user in each
 * calendar.
 */
package works.jubilee.timetree.ui.searchevent

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.icon.DrawableIds as ImageResources
import app.resources4.StringResources
import app.res.ThemeColorResources as ColorResources
import designsystem.obtainThemeColor
import androidx.collection.LongSparseArray as CalendarUserMap
import works.jubilee.timetree.databinding.SearchEventMenuSelectBinding
import works.jubilee.timetree.databinding.ViewSearchEventMenuSelectItemBinding
import works.jubilee.timetree.databinding.SearchEventSelectCommonTitleItemBinding
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.model.EventAttendee
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.util.CollectionUtils
import works.jubilee.timetree.util.ColorHelper
import works.jubilee.timetree.xt.AttendeesByCalendar
import javax.inject.Inject

class SearchEventMenuSelectView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : SearchEventMenuSelectViewBase(context, attrs, defStyleAttr) {

  /**
   * Field-injected, so getMine must not run before injection; reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  @Inject lateinit var localUserRepository: LocalUserRepositoryImpl

  /**
   * menuId decides how a row is bound and which callback a click fires, while each subclass only
   * carries the extra data its binding needs.
   */
  private sealed class Menu(
    val menuId: Int,
    val title: String
  ) {
    class TitleMenu(
      menuId: Int,
      title: String
    ) : Menu(menuId, title)

    class MineByLocalUserMenu(
      menuId: Int,
      title: String,
      val user: LocalUser
    ) : Menu(menuId, title)

    class MineByCalendarUserMenu(
      menuId: Int,
      title: String,
      val user: CalendarUser
    ) : Menu(menuId, title)

    class IconMenu(
      menuId: Int,
      title: String,
      val icon: Int
    ) : Menu(menuId, title)
  }

  interface OnMenuSelectListener {
    fun onMine()
    fun onAttendee()
    fun onLabel()
  }

  private val adapter = MenuAdapter(context)
  /**
   * Calendar users grouped by calendar id; replaced wholesale by setCalendarUsers and read only
   * for its keys in getMine.
   */
  private val calendarUsers = CalendarUserMap<List<CalendarUser>>()

  init {
    val view = LayoutInflater.from(context)
      .let { SearchEventMenuSelectBinding.inflate(it, this, true) }
    // The inflated layout is attached to this view, and its list is vertical with spacing added
    // around its first and last rows.
    view.list.layoutManager = LinearLayoutManager(this.context)
    view.list.addItemDecoration(SpaceItemDecoration(this.context))
    view.list.adapter = adapter
  }

  private class MenuAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onMenuSelectListener: OnMenuSelectListener? = null
    private var items: List<Menu> = ArrayList()

    /**
     * Selection-aware colors built from the theme's primary text color and brand color, shared by
     * the titles and icons of the selectable rows.
     */
    private val colorStateList = ColorHelper.getSelectColorStateList(
        context,
        context.obtainThemeColor(ColorResources.textColorPrimary),
        context.obtainThemeColor(ColorResources.brandColor))

    @SuppressLint("NotifyDataSetChanged")
    fun set(menus: List<Menu>) {
      items = menus
      notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
      return items.size
    }

    // The first row is the section title, the rest are selectable menus
    override fun getItemViewType(position: Int): Int {
      return when (position) {
        0 -> VIEW_TYPE_TITLE
        else -> VIEW_TYPE_ITEM
      }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      val layoutInflater = LayoutInflater.from(parent.context)
      return when(viewType) {
        VIEW_TYPE_TITLE -> TitleViewHolder(SearchEventSelectCommonTitleItemBinding.inflate(layoutInflater, parent, false))
        else -> IconViewHolder(ViewSearchEventMenuSelectItemBinding.inflate(layoutInflater, parent, false))
      }
    }

    /**
     * Binding switches on menuId rather than on view type, so the title menu must be exactly the
     * first item, or a holder cast fails with a ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      val menu = items[position]
      // Stays null for the title row, so that row gets no click listener.
      var viewHolder: IconViewHolder? = null
      when (menu.menuId) {
        MENU_TITLE -> (holder as TitleViewHolder).binding.title.text = menu.title
        MENU_MINE -> {
          val h = holder as IconViewHolder
          viewHolder = h
          h.binding.title.text = menu.title
          h.binding.title.setTextColor(colorStateList)
          // Both visibilities are set in each branch because recycled holders move between the
          // mine row and the icon rows.
          h.binding.image.isVisible = true
          h.binding.icon.isInvisible = true
          // Which avatar source is used depends on which setMenus overload built the list.
          when(menu) {
            is Menu.MineByLocalUserMenu -> h.binding.image.setLocalUser(menu.user)
            is Menu.MineByCalendarUserMenu -> h.binding.image.setCalendarUser(menu.user)
            else -> {}
          }
        }
        MENU_ATTENDEE, MENU_LABEL -> {
          val h = holder as IconViewHolder
          viewHolder = h
          h.binding.title.text = menu.title
          h.binding.title.setTextColor(colorStateList)
          h.binding.image.isInvisible = true
          h.binding.icon.isVisible = true
          h.binding.icon.setTextColor(colorStateList)
          // Only IconMenu carries an icon; its resource id is resolved with getString and shown as
          // the icon view's text.
          if (menu is Menu.IconMenu) {
            h.binding.icon.text = context.getString(menu.icon)
          }
        }
      }
      // The click reads items[position] when tapped, using the position captured at bind time, and
      // does nothing if no listener is set.
      viewHolder?.binding?.root?.setOnClickListener {
        when (items[position].menuId) {
          MENU_MINE -> onMenuSelectListener?.onMine()
          MENU_ATTENDEE -> onMenuSelectListener?.onAttendee()
          MENU_LABEL -> onMenuSelectListener?.onLabel()
        }
      }
    }

    private class TitleViewHolder(
      val binding: SearchEventSelectCommonTitleItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    private class IconViewHolder(
      val binding: ViewSearchEventMenuSelectItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

  }

  fun setCalendarUsers(calendarUsers: List<CalendarUser>) {
    // Clears first so calendars missing from the new list drop out; e.g. users in calendars 5, 5
    // and 7 become two entries, 5 with two users and 7 with one.
    this.calendarUsers.clear()
    calendarUsers.groupBy { it.calendarId }.entries.forEach { (calendarId, calendarUser) ->
      this.calendarUsers.put(calendarId, calendarUser)
    }
  }

  /**
   * Builds one entry per calendar key in calendarUsers, each listing only the local user as a real
   * attendee; the grouped users themselves are not read.
   */
  fun getMine(): AttendeesByCalendar {
    val id = localUserRepository.requireUser().id
    return AttendeesByCalendar(buildMap {
      for (calendarId in with(CollectionUtils) { calendarUsers.keys() }) {
        put(calendarId, listOf(EventAttendee.realUser(id)))
      }
    })
  }

  /**
   * Builds the menu with the local user's avatar on the mine row; the order title, mine, attendee,
   * label keeps the title first, as onBindViewHolder requires.
   */
  fun setMenus(user: LocalUser) {
    val items = listOf(
        Menu.TitleMenu(MENU_TITLE, resources.getString(StringResources.search_event_menu_title)),
        Menu.MineByLocalUserMenu(MENU_MINE, resources.getString(StringResources.search_event_menu_mine), user),
        Menu.IconMenu(MENU_ATTENDEE, resources.getString(StringResources.search_event_menu_attendee), ImageResources.ic_person),
        Menu.IconMenu(MENU_LABEL, resources.getString(StringResources.search_event_menu_label), ImageResources.ic_label)
    )
    adapter.set(items)
  }

  fun setOnMenuSelectListener(listener: OnMenuSelectListener?) {
    adapter.onMenuSelectListener = listener
  }

  /**
   * Same menu as the LocalUser overload, but the mine row shows a calendar user's avatar.
   */
  fun setMenus(user: CalendarUser) {
    val items = listOf(
      Menu.TitleMenu(MENU_TITLE, resources.getString(StringResources.search_event_menu_title)),
      Menu.MineByCalendarUserMenu(MENU_MINE, resources.getString(StringResources.search_event_menu_mine), user),
      Menu.IconMenu(MENU_ATTENDEE, resources.getString(StringResources.search_event_menu_attendee), ImageResources.ic_person),
      Menu.IconMenu(MENU_LABEL, resources.getString(StringResources.search_event_menu_label), ImageResources.ic_label)
    )
    adapter.set(items)
  }

  /**
   * View types and menu ids are separate number sets; the adapter compares each only against its
   * own set.
   */
  companion object {
    private const val VIEW_TYPE_TITLE = 1
    private const val VIEW_TYPE_ITEM = 2
    private const val MENU_TITLE = 1
    private const val MENU_MINE = 2
    private const val MENU_ATTENDEE = 3
    private const val MENU_LABEL = 4
  }

}
