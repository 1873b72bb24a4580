package works.jubilee.timetree.repository.calendaruser

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

/**
 * The inner flow classes use calendarUserToDomainModelMapper and getLocalDataSource from this
 * repository, so they must be created from an instance.
 */
class CalendarUserRepository {

    // Maps every emitted list of calendar users to a list of domain models.
    inner class CalendarUserListFlow(
        private val source: Flow<Any>
    ) : Flow<List<CalendarUserDomainModel>> {
        override suspend fun collect(collector: FlowCollector<List<CalendarUserDomainModel>>) {
            source.collect(CalendarUserListMappingCollector(collector))
        }

        private inner class CalendarUserListMappingCollector(
            private val downstream: FlowCollector<List<CalendarUserDomainModel>>
        ) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                // The cast checks only that the value is a List; a non-list throws here, and a
                // wrong element type only fails when the mapper reads it.
                val calendarUsers = value as List<CalendarUser>
                // An empty list maps to an empty list and is still emitted, so collectors see
                // every source value.
                val result = calendarUsers.map { calendarUserToDomainModelMapper.invoke(it) }
                downstream.emit(result)
            }
        }
    }

    // Maps every emitted list of calendar users to a list of domain models.
    inner class DomainModelListFlow(
        private val source: Flow<Any>
    ) : Flow<List<CalendarUserDomainModel>> {
        override suspend fun collect(collector: FlowCollector<List<CalendarUserDomainModel>>) {
            source.collect(DomainModelListMappingCollector(collector))
        }

        private inner class DomainModelListMappingCollector(
            private val downstream: FlowCollector<List<CalendarUserDomainModel>>
        ) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                val calendarUsers = value as List<CalendarUser>
                val result = calendarUsers.map { calendarUserToDomainModelMapper.invoke(it) }
                downstream.emit(result)
            }
        }
    }

    // Maps every emitted calendar user to its domain model.
    class UserToDomainModelFlow(
        private val source: Flow<Any>,
        private val callee: CalendarUserDomainMapper
    ) : Flow<CalendarUserDomainModel> {
        override suspend fun collect(collector: FlowCollector<CalendarUserDomainModel>) {
            source.collect(UserToDomainModelCollector(collector, callee))
        }

        /**
         * Not inner, so the mapper is passed in as callee instead of read from the repository.
         */
        private class UserToDomainModelCollector(
            private val downstream: FlowCollector<CalendarUserDomainModel>,
            private val callee: CalendarUserDomainMapper
        ) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                val user = value as CalendarUser
                downstream.emit(callee.invoke(user))
            }
        }
    }

    // Passes on only the emitted values that are lists.
    class RawListFlow(
        private val source: Flow<Any>
    ) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            source.collect(ListOnlyCollector(collector))
        }

        private class ListOnlyCollector(
            private val downstream: FlowCollector<Any?>
        ) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                // Non-list values are dropped without error; the check cannot see element types.
                if (value is List<*>) {
                    downstream.emit(value)
                }
            }
        }
    }

    // Passes on only the emitted values that are lists.
    class RawListFlow1(
        private val source: Flow<Any>
    ) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            source.collect(ListOnlyCollector(collector))
        }

        private class ListOnlyCollector(
            private val downstream: FlowCollector<Any?>
        ) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                if (value is List<*>) {
                    downstream.emit(value)
                }
            }
        }
    }

    // Passes on only the emitted values that are real users.
    class RealUserFilterFlow(
        private val source: Flow<Any>
    ) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            source.collect(RealUserFilterCollector(collector))
        }

        private class RealUserFilterCollector(
            private val downstream: FlowCollector<Any?>
        ) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                // Values of any other CalendarUserDomainModel subtype are dropped.
                if (value is CalendarUserDomainModel.RealUser) {
                    downstream.emit(value)
                }
            }
        }
    }

    // Emits everything from the local flow of the given calendar ids.
    inner class CalendarIdsFlatMapLambda {
        suspend fun invoke(collector: FlowCollector<Any?>, ids: Any?) {
            // A null or non-list ids value throws. emitAll collects the whole local flow, so this
            // call returns only when that flow completes.
            collector.emitAll(getLocalDataSource().getFlowByCalendarIds(ids as List<Long>))
        }
    }
}
