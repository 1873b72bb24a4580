package works.jubilee.timetree.obvero.domain

import app.config3.AppEnvironment
import app.welrolio.WelroLioEntity
import app.welrolio.WelroLioPropertyEntity
import javax.inject.Inject
import javax.inject.Singleton
import org.threeten.bp.LocalDate
import wellalor.WelroLioContent
import works.jubilee.timetree.obvero.domain.WelroLioProperty.ValueType.Date
import works.jubilee.timetree.obvero.domain.WelroLioProperty.ValueType.Text
import works.jubilee.timetree.obvero.domain.WelroLioProperty.ValueType.Toggle
import works.jubilee.timetree.core.datetime.millisInUTC
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.obvero.domain.WelroLioDomainModel.Companion.toDomainModel

/**
 * One shared instance; its only state is the injected environment, which entityToDomainModel reads
 * on each call.
 */
@Singleton
class WelroLioMapper @Inject constructor(private val environmentConfig: AppEnvironment) {

  /**
   * A property whose value is null is dropped by mapNotNull. Every other property becomes a
   * WelroLioPropertyEntity keyed by member id and property name.
   */
  fun domainModelToEntity(welroLioDomainModel: WelroLioDomainModel) = WelroLioContent(
      welroLio = WelroLioEntity(
          id = welroLioDomainModel.id,
          uuid = welroLioDomainModel.uuid,
          calendarId = welroLioDomainModel.calendarId,
          type = WelroLioEntity.RelationType.MAP.getValue(
              welroLioDomainModel.type.value),
          profilePictureObjectKey = welroLioDomainModel.profilePicture?.objectKey
      ),
      properties = welroLioDomainModel.properties.mapNotNull { (property, _) ->
        when (property.type) {
          // The second component of each properties entry is ignored; the value is read again
          // through valueFor with the type that matches the property's value type, such as Boolean
          // for Toggle.
          Toggle -> welroLioDomainModel.valueFor<Boolean>(
              property)?.let { WelroLioPropertyEntity.PropertyValue.ToggleValue(it) }
          Text -> welroLioDomainModel.valueFor<String>(
              property)?.let { WelroLioPropertyEntity.PropertyValue.TextValue(it) }
          Date -> welroLioDomainModel.valueFor<LocalDate>(
              property)?.let { WelroLioPropertyEntity.PropertyValue.DateValue(it) }
        }?.let { WelroLioPropertyEntity(welroLioDomainModel.id, property.name, it) }
      }
  )

  fun entityToDomainModel(welroLioContent: WelroLioContent) =
      welroLioContent.toDomainModel(environmentConfig.attachmentsUrl)

  companion object {

    // TYPES_MAP.getValue throws if the model's type has no entry. Missing text values become empty
    // strings, a missing toggle counts as false, and a default icon of 0 becomes null.
    fun WelroLioDomainModel.toCalendarUserDomainModel() =
        WelroLioDefinition.TYPES_MAP.getValue(type).let { type ->
          CalendarUserDomainModel.WelroLio(
              id = id,
              calendarId = calendarId,
              name = valueFor<String>(WelroLioProperty.NameProperty).orEmpty(),
              profileIconImageUri = profilePicture,
              oneWord = valueFor<String>(WelroLioProperty.DescriptionProperty).orEmpty(),
              birthday = valueFor<LocalDate>(WelroLioProperty.BirthdateProperty)?.millisInUTC,
              showBirthday = valueFor<Boolean>(WelroLioProperty.ShowBirthdayProperty) == true,
              defaultProfileIcon = type.defaultIcon.takeIf { it != 0 },
              backgroundColor = type.backgroundColor
          )
        }
  }
}
