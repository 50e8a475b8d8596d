/*
 * Keeps a notes screen's state in step with the current user, a debounced search text and the note
 * repository. A chain started at construction switches to fresh flows whenever the user id or
 * query changes, and writes each combined result into a read-only state flow. The other methods
 * only push a query or launch repository writes, whose effects return through that chain.
 */
package com.ralvotec.app.presentation.screens.notes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvotec.app.data.local.entity.NoteEntity
import com.ralvotec.app.data.preferences.UserPreferences
import com.ralvotec.app.domain.repository.NoteRepository
import com.ralvotec.app.domain.repository.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@HiltViewModel
class NotesViewModel @Inject constructor(
    private val noteRepo: NoteRepository,
    private val userRepo: UserRepository,
    private val prefs: UserPreferences
) : ViewModel() {

    /**
     * Starts empty, so the first emission after the debounce lists all notes rather than
     * searching.
     */
    private val _searchQuery = MutableStateFlow("")

    private val _state = MutableStateFlow(NotesState())
    val state: StateFlow<NotesState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            prefs.currentUserId
                .flatMapLatest { rawId ->
                    // A stored id of 0 falls back to user 1
                    val uid = if (rawId == 0L) 1L else rawId
                    // A uid missing from the user list gives a null user, yet that uid's notes
                    // still load.
                    combine(
                        userRepo.getAllUsers().map { list -> list.firstOrNull { it.id == uid } },
                        _searchQuery.debounce(300)
                    ) { user, query -> Triple(uid, user, query) }
                    .flatMapLatest { (u, user, query) ->
                        val notesFlow = when {
                            // Whitespace-only text counts as blank, so a query of spaces shows
                            // every note.
                            query.isBlank() -> noteRepo.getAllNotes(u)
                            else -> noteRepo.searchNotes(u, query)
                        }
                        // Emits only after both the notes and the count flow have produced a
                        // value, always with the last field false.
                        combine(notesFlow, noteRepo.getNoteCount(u)) { notes, count ->
                            NotesState(user, u, notes, count, query, false)
                        }
                    }
                }
                .collect { _state.value = it }
        }
    }

    fun setSearchQuery(q: String) { _searchQuery.value = q }
    fun upsertNote(note: NoteEntity) { viewModelScope.launch { noteRepo.upsertNote(note) } }
    fun deleteNote(note: NoteEntity) { viewModelScope.launch { noteRepo.deleteNote(note) } }
    fun togglePin(note: NoteEntity) {
        // Flips the flag from the passed note's value, so a stale copy sets it from its old state.
        viewModelScope.launch { noteRepo.setPinned(note.id, !note.isPinned) }
    }
}
