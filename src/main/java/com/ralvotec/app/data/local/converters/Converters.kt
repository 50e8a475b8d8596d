package com.ralvotec.app.data.local.converters

import androidx.room.TypeConverter
import com.ralvotec.app.data.local.entity.FlashcardDifficulty
import com.ralvotec.app.data.local.entity.Priority
import com.ralvotec.app.data.local.entity.ResourceType
import com.ralvotec.app.data.local.entity.SessionType
import com.ralvotec.app.data.local.entity.TaskStatus
import com.ralvotec.app.data.local.entity.ThemePreference

/**
 * Every enum round-trips through its name (TaskStatus through the names TaskDao reads). valueOf
 * throws IllegalArgumentException for any stored string that no longer matches a constant, so
 * renames or removals need a data migration.
 */
class Converters {

    @TypeConverter fun fromPriority(v: Priority)            = v.name
    @TypeConverter fun toPriority(v: String)                = Priority.valueOf(v)

    @TypeConverter fun fromResourceType(v: ResourceType)    = v.name
    @TypeConverter fun toResourceType(v: String)            = ResourceType.valueOf(v)

    @TypeConverter fun fromSessionType(v: SessionType)      = v.name
    @TypeConverter fun toSessionType(v: String)             = SessionType.valueOf(v)

    @TypeConverter fun fromFlashcardDifficulty(v: FlashcardDifficulty) = v.name
    @TypeConverter fun toFlashcardDifficulty(v: String)     = FlashcardDifficulty.valueOf(v)

    /** Stored as the names TaskDao's queries compare with: TODO is PENDING and DONE is COMPLETED. */
    @TypeConverter fun fromTaskStatus(v: TaskStatus)        = when (v) {
        TaskStatus.TODO -> "PENDING"
        TaskStatus.DONE -> "COMPLETED"
        else -> v.name
    }
    @TypeConverter fun toTaskStatus(v: String)              = when (v) {
        "PENDING" -> TaskStatus.TODO
        "COMPLETED" -> TaskStatus.DONE
        else -> TaskStatus.valueOf(v)
    }

    @TypeConverter fun fromThemePreference(v: ThemePreference) = v.name
    @TypeConverter fun toThemePreference(v: String)         = ThemePreference.valueOf(v)
}
