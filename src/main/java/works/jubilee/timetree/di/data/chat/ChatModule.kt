/*
 * Binds the chat layer's API, calendar user and label interfaces to their implementations for
 * Dagger. Each provider is scoped @Singleton, so the component creates one instance of each and
 * shares it.
 */
package works.jubilee.timetree.di.data.chat

import dagger.Module
import dagger.Provides

import android.content.Context
import app.chat.ChatApi
import app.chat.ChatCalendarUserRepository
import app.chat.ChatLabelRepository
import javax.inject.Singleton
import app.rx.AppRxSchedulers
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepository2
import works.jubilee.timetree.repository.label.LabelRepository

@Module
class ChatModule {
    @Singleton
    @Provides
    fun provideChatApiService(rxSchedulers: AppRxSchedulers): ChatApi {
        // The API implementation needs only the schedulers.
        return ChatRepositoryImpl(rxSchedulers)
    }

    @Singleton
    @Provides
    fun provideChatCalendarUserDao(
        context: Context,
        calendarUserRepository: CalendarUserRepository2,
        schedulers: AppRxSchedulers,
    ): ChatCalendarUserRepository {
        return CalendarUserChatRepository(context, calendarUserRepository, schedulers)
    }

    @Singleton
    @Provides
    fun provideChatLabelDao(
        labelRepository: LabelRepository,
        schedulers: AppRxSchedulers,
    ): ChatLabelRepository {
        // The DAO gets only the label repository and schedulers, and does its own mapping and
        // calendar filtering.
        return ChatLabelDao(labelRepository, schedulers)
    }
}
