/*
 * Builds the app's single Room database and exposes each of its DAOs to Hilt. The database is
 * created once per app component from the application context. Every DAO provider takes that
 * shared instance, so all repositories and helpers work on the same database file.
 */
package com.ralvotec.app.di

import android.content.Context
import androidx.room.Room
import com.ralvotec.app.data.local.AppDatabase
import com.ralvotec.app.data.local.dao.CourseDao
import com.ralvotec.app.data.local.dao.FlashcardDao
import com.ralvotec.app.data.local.dao.LessonDao
import com.ralvotec.app.data.local.dao.NoteDao
import com.ralvotec.app.data.local.dao.PremiumCodeDao
import com.ralvotec.app.data.local.dao.ResourceDao
import com.ralvotec.app.data.local.dao.RevisionPlanDao
import com.ralvotec.app.data.local.dao.StudySessionDao
import com.ralvotec.app.data.local.dao.TaskDao
import com.ralvotec.app.data.local.dao.TimetableDao
import com.ralvotec.app.data.local.dao.UserDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {
    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): AppDatabase {
        // The file name identifies the database on disk, so changing it makes the app open a new,
        // empty file. fallbackToDestructiveMigration lets Room drop and recreate the tables when
        // the schema version changes without a matching migration, which erases all stored rows.
        return Room.databaseBuilder(
            context,
            AppDatabase::class.java,
            "student_learn_db"
        ).fallbackToDestructiveMigration().build()
    }

    /**
     * The DAO providers are unscoped, so each injection asks the singleton database for the DAO
     * again rather than caching one here.
     */
    @Provides
    fun provideUserDao(db: AppDatabase): UserDao = db.userDao()

    @Provides
    fun provideCourseDao(db: AppDatabase): CourseDao = db.courseDao()

    @Provides
    fun provideLessonDao(db: AppDatabase): LessonDao = db.lessonDao()

    @Provides
    fun provideTimetableDao(db: AppDatabase): TimetableDao = db.timetableDao()

    @Provides
    fun provideResourceDao(db: AppDatabase): ResourceDao = db.resourceDao()

    @Provides
    fun provideNoteDao(db: AppDatabase): NoteDao = db.noteDao()

    @Provides
    fun provideRevisionPlanDao(db: AppDatabase): RevisionPlanDao = db.revisionPlanDao()

    @Provides
    fun provideStudySessionDao(db: AppDatabase): StudySessionDao = db.studySessionDao()

    @Provides
    fun provideFlashcardDao(db: AppDatabase): FlashcardDao = db.flashcardDao()

    @Provides
    fun providePremiumCodeDao(db: AppDatabase): PremiumCodeDao = db.premiumCodeDao()

    @Provides
    fun provideTaskDao(db: AppDatabase): TaskDao = db.taskDao()
}
