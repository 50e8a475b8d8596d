/*
 * Holds the task screen state for the current user. The stored user id is switched into a combined
 * stream of that user's tasks and user record, and each emission replaces the list, the user and
 * the loading flag in one state flow. Filter and search setters only edit fields of that state.
 * Saves, deletes and status changes launch repository calls, and they show on screen only when the
 * repository's task stream emits again.
 */
package com.ralvotec.app.presentation.screens.tasks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvotec.app.data.local.entity.TaskCategory
import com.ralvotec.app.data.local.entity.TaskEntity
import com.ralvotec.app.data.local.entity.TaskStatus
import com.ralvotec.app.data.preferences.UserPreferences
import com.ralvotec.app.domain.repository.TaskRepository
import com.ralvotec.app.domain.repository.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private const val FREE_TASK_LIMIT = 15

// ─── ViewModel ────────────────────────────────────────────────────────────────

@HiltViewModel
class TasksViewModel @Inject constructor(
    private val taskRepo:  TaskRepository,
    private val userRepo:  UserRepository,
    private val prefs:     UserPreferences
) : ViewModel() {

    private val _state = MutableStateFlow(TasksState())
    val state: StateFlow<TasksState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            // flatMapLatest cancels the previous user's stream when the id changes, so an earlier
            // user's tasks cannot overwrite the state after a switch. A stored id of 0 is read as
            // user 1.
            prefs.currentUserId.flatMapLatest { userId ->
                val uid = if (userId == 0L) 1L else userId
                combine(
                    taskRepo.getTasksForUser(uid),
                    userRepo.getAllUsers().map { users -> users.find { it.id == uid } }
                ) { tasks, user ->
                    _state.value.copy(
                        tasks       = tasks,
                        user        = user,
                        isLoading   = false
                    )
                }
            }.collect { _state.value = it }
        }
    }

    fun setFilter(status: TaskStatus?)        = _state.update { it.copy(filterStatus   = status) }
    fun setCategoryFilter(c: TaskCategory?)   = _state.update { it.copy(filterCategory = c) }
    fun setSearch(q: String)                  = _state.update { it.copy(searchQuery    = q) }

    fun upsertTask(task: TaskEntity) {
        viewModelScope.launch {
            // Reads the id once and stamps it on the task, so any incoming userId is replaced,
            // with 0 mapped to 1 as in init.
            val userId = prefs.currentUserId.first().let { if (it == 0L) 1L else it }
            taskRepo.upsertTask(task.copy(userId = userId))
        }
    }

    fun deleteTask(task: TaskEntity) {
        viewModelScope.launch {
            taskRepo.deleteTask(task)
        }
    }

    fun toggleStatus(task: TaskEntity) {
        val next = when (task.status) {
            TaskStatus.TODO        -> TaskStatus.IN_PROGRESS
            TaskStatus.IN_PROGRESS -> TaskStatus.DONE
            TaskStatus.DONE        -> TaskStatus.TODO
        }
        val completedAt = if (next == TaskStatus.DONE) System.currentTimeMillis() else null
        viewModelScope.launch {
            taskRepo.updateStatus(
                taskId      = task.id,
                status      = next,
                completedAt = completedAt
            )
        }
    }

    /**
     * Always writes DONE with a fresh timestamp, even if the task was already done.
     */
    fun markDone(task: TaskEntity) {
        viewModelScope.launch {
            taskRepo.updateStatus(
                taskId      = task.id,
                status      = TaskStatus.DONE,
                completedAt = System.currentTimeMillis()
            )
        }
    }
}
