package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads (the data binding compiler makes it): it merges the app's
 * mapper and those that it collects. The app module's own, works.jubilee.timetree.DataBinderMapperImpl,
 * does not build yet, so the module mappers that it collects and that build are added here.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new works.jubilee.timetree.features.activities.DataBinderMapperImpl());
    addMapper(new works.jubilee.timetree.features.chat.DataBinderMapperImpl());
    addMapper(new works.jubilee.timetree.features.gift.DataBinderMapperImpl());
  }
}
