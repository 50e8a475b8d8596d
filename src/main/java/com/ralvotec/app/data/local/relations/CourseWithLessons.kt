/*
 * Pairs one course row with every lesson row whose courseId column matches it, as Room loads the
 * relation.
 */
package com.ralvotec.app.data.local.relations

import androidx.room.Embedded
import androidx.room.Relation
import com.ralvotec.app.data.local.entity.CourseEntity
import com.ralvotec.app.data.local.entity.LessonEntity

data class CourseWithLessons(
    @Embedded val course: CourseEntity,
    @Relation(parentColumn = "courseId", entityColumn = "courseId")
    val lessons: List<LessonEntity>
)
