package works.jubilee.timetree.repository.calendaruser

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flatMapLatest
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

class CalendarUserRepositoryImpl(
    internal val localDataSource: CalendarUserLocalDataSource,
    internal val remoteDataSource: CalendarUserRemoteDataSource,
    internal val calendarUserToDomainModelMapper: (CalendarUser) -> CalendarUserDomainModel
) : CalendarUserRepository {

    @Deprecated(message = "")
    override val calendarUsers: Flow<List<CalendarUserDomainModel>>
        get() = MappedUserListFlow(ListOnlyFlow(localDataSource.getAllAsFlow()))

    @Deprecated(message = "")
    override fun getCalendarUsersByCalendarId(calendarIds: Flow<List<String>>): Flow<List<CalendarUserDomainModel>> {
        // Switches to the users of the latest emitted calendar ids
        val transformed = calendarIds.flatMapLatest { ids -> localDataSource.getFlowByCalendarIds(ids) }
        return MappedUserListFlow(transformed)
    }

    override val realUsers: Flow<List<CalendarUserDomainModel.RealUser>>
        get() = RealUserListFlow(localDataSource.getAllAsFlow())

    override fun getRealUserProfileById(
        calendarId: String,
        userId: String
    ): Flow<CalendarUserDomainModel.RealUser> {
        val localFlow = localDataSource.getRealUserById(calendarId, userId)
        val mapped = MappedUserModelFlow(localFlow, calendarUserToDomainModelMapper)
        return RealUserFlow(mapped)
    }

    /**
     * Maps each single user as it arrives, giving exactly one output per upstream emission, with
     * no buffering and in the collector's context.
     */
    private class MappedUserModelFlow(
        private val upstream: Flow<CalendarUser>,
        private val mapper: (CalendarUser) -> CalendarUserDomainModel
    ) : Flow<CalendarUserDomainModel> {

        override suspend fun collect(collector: FlowCollector<CalendarUserDomainModel>) {
            upstream.collect(object : FlowCollector<CalendarUser> {
                override suspend fun emit(value: CalendarUser) {
                    val mapped = mapper(value)
                    collector.emit(mapped)
                }
            })
        }
    }

    /**
     * Null emissions from the local source are dropped, so collectors see nothing until a list
     * exists. An empty list still passes through.
     */
    private class ListOnlyFlow(
        private val upstream: Flow<List<CalendarUser>?>
    ) : Flow<List<CalendarUser>> {

        override suspend fun collect(collector: FlowCollector<List<CalendarUser>>) {
            upstream.collect(object : FlowCollector<List<CalendarUser>?> {
                override suspend fun emit(value: List<CalendarUser>?) {
                    // Only list values are passed on
                    if (value is List<CalendarUser>) {
                        collector.emit(value)
                    }
                }
            })
        }
    }

    /**
     * Maps the whole list first, then keeps only RealUser entries. A list with none still emits an
     * empty list.
     */
    private inner class RealUserListFlow(
        private val upstream: Flow<List<CalendarUser>>
    ) : Flow<List<CalendarUserDomainModel.RealUser>> {

        override suspend fun collect(collector: FlowCollector<List<CalendarUserDomainModel.RealUser>>) {
            upstream.collect(object : FlowCollector<List<CalendarUser>> {
                override suspend fun emit(value: List<CalendarUser>) {
                    val real = value.map(calendarUserToDomainModelMapper)
                        .filterIsInstance<CalendarUserDomainModel.RealUser>()
                    collector.emit(real)
                }
            })
        }
    }

    /**
     * Declared inner so it can use the outer mapper. The list size is kept, one domain model per
     * row.
     */
    private inner class MappedUserListFlow(
        private val upstream: Flow<List<CalendarUser>>
    ) : Flow<List<CalendarUserDomainModel>> {

        override suspend fun collect(collector: FlowCollector<List<CalendarUserDomainModel>>) {
            upstream.collect(object : FlowCollector<List<CalendarUser>> {
                override suspend fun emit(value: List<CalendarUser>) {
                    val mapCollector = value.map(calendarUserToDomainModelMapper)
                    collector.emit(mapCollector)
                }
            })
        }
    }

    /**
     * Values that map to a type other than RealUser are dropped, so this flow can stay silent for
     * an existing user.
     */
    private class RealUserFlow(
        private val upstream: Flow<CalendarUserDomainModel>
    ) : Flow<CalendarUserDomainModel.RealUser> {

        override suspend fun collect(collector: FlowCollector<CalendarUserDomainModel.RealUser>) {
            upstream.collect(object : FlowCollector<CalendarUserDomainModel> {
                override suspend fun emit(value: CalendarUserDomainModel) {
                    when (value) {
                        is CalendarUserDomainModel.RealUser -> collector.emit(value)
                        else -> Unit
                    }
                }
            })
        }
    }
}
