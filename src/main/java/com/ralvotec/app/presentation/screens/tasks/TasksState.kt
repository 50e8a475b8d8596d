/*
 * Holds task-screen state and derives three values from it on each read: premium status, whether a
 * task may be added, and the filtered task list.
 */
package com.ralvotec.app.presentation.screens.tasks

import com.ralvotec.app.data.local.entity.TaskCategory
import com.ralvotec.app.data.local.entity.TaskEntity
import com.ralvotec.app.data.local.entity.TaskStatus
import com.ralvotec.app.data.local.entity.UserEntity

data class TasksState(
    val tasks: List<TaskEntity> = emptyList(),
    val user: UserEntity? = null,
    val filterStatus: TaskStatus? = null,
    val filterCategory: TaskCategory? = null,
    val searchQuery: String = "",
    val isLoading: Boolean = true
) {
    /**
     * An expiry of 0 means no expiry; otherwise premium holds only while the expiry time is in the
     * future.
     */
    fun isPremium(): Boolean = user?.isPremium == true &&
        (user.premiumExpiryDate == 0L || user.premiumExpiryDate > System.currentTimeMillis())

    /**
     * Without premium, adding is allowed below 15 loaded tasks: 14 allows, 15 blocks.
     */
    val canAddTask: Boolean get() = isPremium() || tasks.size < 15

    /**
     * Filters by status, then category, then a case-insensitive title or description match; a null
     * filter or blank query skips its step.
     */
    val filtered: List<TaskEntity>
        get() = tasks
            .let { list -> filterStatus?.let { s -> list.filter { it.status == s } } ?: list }
            .let { list -> filterCategory?.let { c -> list.filter { it.category == c } } ?: list }
            .let { list ->
                if (searchQuery.isBlank()) list
                else list.filter {
                    it.title.contains(searchQuery, ignoreCase = true) ||
                    it.description.contains(searchQuery, ignoreCase = true)
                }
            }
}
