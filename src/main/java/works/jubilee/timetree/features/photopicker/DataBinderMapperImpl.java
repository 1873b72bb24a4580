package works.jubilee.timetree.features.photopicker;

/** This module's mapper: it binds no layout of its own, like the mavericks module's, whose dependencies it collects. */
public class DataBinderMapperImpl extends works.jubilee.timetree.dependencies.mavericks.DataBinderMapperImpl {
}
