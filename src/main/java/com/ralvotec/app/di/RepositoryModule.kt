/*
 * Tells Hilt which concrete class to supply for each domain repository interface. Each @Binds
 * method maps an implementation, built through its @Inject constructor, to its interface.
 * @Singleton keeps one shared instance for the whole application, so every consumer that receives
 * a repository sees the same object and the same DAOs behind it.
 */
package com.ralvotec.app.di

import com.ralvotec.app.data.repository.CourseRepositoryImpl
import com.ralvotec.app.data.repository.FlashcardRepositoryImpl
import com.ralvotec.app.data.repository.LessonRepositoryImpl
import com.ralvotec.app.data.repository.NoteRepositoryImpl
import com.ralvotec.app.data.repository.PremiumRepositoryImpl
import com.ralvotec.app.data.repository.ResourceRepositoryImpl
import com.ralvotec.app.data.repository.StudySessionRepositoryImpl
import com.ralvotec.app.data.repository.TaskRepositoryImpl
import com.ralvotec.app.data.repository.TimetableRepositoryImpl
import com.ralvotec.app.data.repository.UserRepositoryImpl
import com.ralvotec.app.domain.repository.CourseRepository
import com.ralvotec.app.domain.repository.FlashcardRepository
import com.ralvotec.app.domain.repository.LessonRepository
import com.ralvotec.app.domain.repository.NoteRepository
import com.ralvotec.app.domain.repository.PremiumRepository
import com.ralvotec.app.domain.repository.ResourceRepository
import com.ralvotec.app.domain.repository.StudySessionRepository
import com.ralvotec.app.domain.repository.TaskRepository
import com.ralvotec.app.domain.repository.TimetableRepository
import com.ralvotec.app.domain.repository.UserRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {

    /**
     * UserRepositoryImpl needs only UserDao, which DatabaseModule provides, so this binding
     * resolves without further setup.
     */
    @Binds
    @Singleton
    abstract fun bindUserRepository(impl: UserRepositoryImpl): UserRepository

    @Binds
    @Singleton
    abstract fun bindCourseRepository(impl: CourseRepositoryImpl): CourseRepository

    @Binds
    @Singleton
    abstract fun bindLessonRepository(impl: LessonRepositoryImpl): LessonRepository

    @Binds
    @Singleton
    abstract fun bindTimetableRepository(impl: TimetableRepositoryImpl): TimetableRepository

    @Binds
    @Singleton
    abstract fun bindResourceRepository(impl: ResourceRepositoryImpl): ResourceRepository

    @Binds
    @Singleton
    abstract fun bindNoteRepository(impl: NoteRepositoryImpl): NoteRepository

    @Binds
    @Singleton
    abstract fun bindFlashcardRepository(impl: FlashcardRepositoryImpl): FlashcardRepository

    @Binds
    @Singleton
    abstract fun bindStudySessionRepository(impl: StudySessionRepositoryImpl): StudySessionRepository

    @Binds
    @Singleton
    abstract fun bindPremiumRepository(impl: PremiumRepositoryImpl): PremiumRepository

    @Binds
    @Singleton
    abstract fun bindTaskRepository(impl: TaskRepositoryImpl): TaskRepository
}
