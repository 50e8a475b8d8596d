/*
 * Holds a user's study resources as Room rows. Each row can be attached to a lesson through
 * lessonId. The foreign key on LessonEntity's lessonId deletes a lesson's resources when that
 * lesson is deleted. SQLite does not check a null lessonId, so unattached resources are allowed.
 */
package com.ralvotec.app.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Resources (PDFs, images, links) linked to lessons.
 */
@Entity(
    tableName = "resources",
    foreignKeys = [
        ForeignKey(
            entity = LessonEntity::class,
            parentColumns = ["lessonId"],
            childColumns = ["lessonId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("lessonId")]
)
/**
 * Either filePath or link can hold the resource's location. Both are nullable, and type defaults
 * to LINK. addedAt is stored in the createdAt column, in epoch milliseconds taken at construction.
 */
data class ResourceEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val userId: Long,
    val lessonId: Long? = null,
    val title: String,
    val filePath: String? = null, // local file reference
    val link: String? = null,
    val type: ResourceType = ResourceType.LINK,
    val sizeBytes: Long? = null,
    val description: String? = null,
    @ColumnInfo(name = "createdAt") val addedAt: Long = System.currentTimeMillis()
)
