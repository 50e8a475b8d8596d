/*
 * Keeps the library screen's state by following the stored current user id and merging that user's
 * resources and user record into one state flow. The filter and search setters change only state
 * fields. Add, delete and update write through the repository and rely on that subscription to
 * refresh the list.
 */
@file:JvmName("LibraryViewModelKt")

package com.ralvotec.app.presentation.screens.library

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvotec.app.data.local.entity.ResourceEntity
import com.ralvotec.app.data.local.entity.ResourceType
import com.ralvotec.app.data.preferences.UserPreferences
import com.ralvotec.app.domain.repository.ResourceRepository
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

private const val FREE_RESOURCE_LIMIT = 10

@HiltViewModel
class LibraryViewModel @Inject constructor(
    private val resourceRepo: ResourceRepository,
    private val userRepo   : UserRepository,
    private val prefs      : UserPreferences
) : ViewModel() {
    private val _state = MutableStateFlow(LibraryState())
    val state: StateFlow<LibraryState> = _state.asStateFlow()

    init { viewModelScope.launch {
        // flatMapLatest cancels the previous user's combined flow when the id changes, so data for
        // an old user cannot overwrite state.
        prefs.currentUserId.flatMapLatest { userId ->
            // No stored user id (0) falls back to user 1
            val uid = if (userId == 0L) 1L else userId
            // Emits only after both sources have emitted, copying the current state so filter and
            // search values survive each refresh.
            combine(
                resourceRepo.getResourcesForUser(uid),
                userRepo.getAllUsers().map { it.find { u -> u.id == uid } }
            ) { resources, user -> _state.value.copy(resources=resources, user=user, isLoading=false) }
        }.collect { _state.value = it }
    }}

    fun setFilter(type: ResourceType?) = _state.update { it.copy(filterType=type) }
    fun setSearch(q: String)           = _state.update { it.copy(searchQuery=q) }

    fun addResource(resource: ResourceEntity) { viewModelScope.launch {
        // Uses the same 0-to-1 fallback as init, so the new resource belongs to the user shown,
        // overriding any caller userId.
        val userId = prefs.currentUserId.first().let { if (it == 0L) 1L else it }
        resourceRepo.upsertResource(resource.copy(userId=userId))
    }}

    fun deleteResource(resource: ResourceEntity) { viewModelScope.launch { resourceRepo.deleteResource(resource) } }

    fun updateResource(resource: ResourceEntity) { viewModelScope.launch { resourceRepo.upsertResource(resource) } }
}
