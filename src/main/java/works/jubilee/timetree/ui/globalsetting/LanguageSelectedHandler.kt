/*
 * Applies the chosen language by setting its locale, which may be null, on the locale manager. It
 * then refreshes the language label and dismisses the dialog.
 */
package works.jubilee.timetree.ui.globalsetting

import works.jubilee.timetree.core.composables.view.ModalDialogScope

class LanguageSelectedHandler(private val fragment: GlobalSettingTabFragment, private val dialogScope: ModalDialogScope) : Function1<LanguageHolder, kotlin.Unit>
{
	override fun invoke(item: LanguageHolder)
	{
		fragment.localeManager.setLocale(item.getLocale())
		fragment.updateLanguageLabel()
		dialogScope.dismiss()
	}
}
