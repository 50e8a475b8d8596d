/*
 * Keeps the welcome screen's state in step with the logged-in user: it follows the stored current
 * user id, looks that user up in the repository, and uses the login count to pick a quote and an
 * emoji. The screen observes state, and dismissWelcome calls clearWelcomeScreen on the
 * preferences.
 */
package com.ralvotec.app.presentation.screens.welcome

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvotec.app.data.preferences.UserPreferences
import com.ralvotec.app.domain.repository.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class WelcomeViewModel @Inject constructor(
    private val userRepo: UserRepository,
    private val prefs: UserPreferences
) : ViewModel() {

    private val _state = MutableStateFlow(WelcomeState())
    val state: StateFlow<WelcomeState> = _state.asStateFlow()

    init {
        // flatMapLatest drops the lookup for an earlier id when the id changes, so a stale user
        // never overwrites the new one; with no user found, the count falls back to 0.
        viewModelScope.launch {
            // A user id of 0 means nobody is logged in
            prefs.currentUserId.flatMapLatest { id ->
                if (id == 0L) flowOf(null)
                else userRepo.getAllUsers().map { list -> list.firstOrNull { it.id == id } }
            }.collect { user ->
                val count = user?.loginCount ?: 0
                // update applies the copy to whatever state is current, so fields not set here
                // keep their values.
                _state.update {
                    it.copy(
                        user = user,
                        quote = MotivationalQuotes.forLoginCount(count),
                        emoji = MotivationalQuotes.studyEmoji(count),
                        false
                    )
                }
            }
        }
    }

    fun dismissWelcome() {
        // The screen leaves for the dashboard at once, which clears this view model: NonCancellable
        // keeps that from cancelling the write.
        viewModelScope.launch(NonCancellable) { prefs.clearWelcomeScreen() }
    }
}
