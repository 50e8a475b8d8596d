package com.ralvotec.app.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import com.ralvotec.app.data.local.converters.Converters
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
import com.ralvotec.app.data.local.entity.CourseEntity
import com.ralvotec.app.data.local.entity.FlashcardEntity
import com.ralvotec.app.data.local.entity.LessonEntity
import com.ralvotec.app.data.local.entity.NoteEntity
import com.ralvotec.app.data.local.entity.PremiumCodeEntity
import com.ralvotec.app.data.local.entity.ResourceEntity
import com.ralvotec.app.data.local.entity.RevisionPlanEntity
import com.ralvotec.app.data.local.entity.StudySessionLogEntity
import com.ralvotec.app.data.local.entity.TaskEntity
import com.ralvotec.app.data.local.entity.TimetableEntity
import com.ralvotec.app.data.local.entity.UserEntity

@Database(
    entities = [
        UserEntity::class,
        CourseEntity::class,
        LessonEntity::class,
        TimetableEntity::class,
        TaskEntity::class,
        ResourceEntity::class,
        NoteEntity::class,
        FlashcardEntity::class,
        RevisionPlanEntity::class,
        StudySessionLogEntity::class,
        PremiumCodeEntity::class,
    ],
    version = 1,
    exportSchema = false,
)
/**
 * Registers Converters for every DAO in this database, so enum query parameters, such as the
 * status in TaskDao.updateStatus, are converted exactly as stored columns are.
 */
@androidx.room.TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun userDao(): UserDao
    abstract fun courseDao(): CourseDao
    abstract fun lessonDao(): LessonDao
    abstract fun timetableDao(): TimetableDao
    abstract fun taskDao(): TaskDao
    abstract fun resourceDao(): ResourceDao
    abstract fun noteDao(): NoteDao
    abstract fun flashcardDao(): FlashcardDao
    abstract fun revisionPlanDao(): RevisionPlanDao
    abstract fun studySessionDao(): StudySessionDao
    abstract fun premiumCodeDao(): PremiumCodeDao

    companion object {
        const val DATABASE_NAME = "student_learn_db"
    }
}
