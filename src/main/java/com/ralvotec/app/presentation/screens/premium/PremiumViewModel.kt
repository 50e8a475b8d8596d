/*
 * Drives the premium upgrade screen through one StateFlow: it follows the user matching the stored
 * id, takes phone and code input, moves from payment info to code entry on onHavePaid, then
 * redeems the code via the use case. Every change goes through update, which swaps in a new
 * PremiumState copy.
 */
package com.ralvotec.app.presentation.screens.premium

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvotec.app.data.preferences.UserPreferences
import com.ralvotec.app.domain.repository.UserRepository
import com.ralvotec.app.domain.usecase.RedeemPremiumCodeUseCase
import com.ralvotec.app.domain.usecase.RedeemResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class PremiumViewModel @Inject constructor(
    private val userRepo: UserRepository,
    private val redeemUseCase: RedeemPremiumCodeUseCase,
    private val prefs: UserPreferences
) : ViewModel() {

    private val _state = MutableStateFlow(PremiumState())
    val state: StateFlow<PremiumState> = _state.asStateFlow()

    init {
        // flatMapLatest drops the previous users query whenever the stored id changes, so only the
        // latest id is tracked; if no user has that id, user becomes null.
        viewModelScope.launch {
            // A stored id of 0 means no user is selected; fall back to user 1
            prefs.currentUserId.flatMapLatest { id ->
                userRepo.getAllUsers().map { list -> list.firstOrNull { it.id == (if (id == 0L) 1L else id) } }
            }.collect { u -> _state.update { it.copy(user = u) } }
        }
    }

    fun setPhone(phone: String) = _state.update { it.copy(phoneInput = phone) }
    fun setCode(code: String) = _state.update { it.copy(codeInput = code) }
    fun onHavePaid() = _state.update { it.copy(step = PremiumStep.ENTER_CODE) }

    fun redeemCode() {
        // Returns without any state change when no user is loaded, or when the trimmed code is
        // blank.
        val userId = _state.value.user?.id ?: return
        val code = _state.value.codeInput.trim()
        if (code.isBlank()) return
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true) }
            val result = redeemUseCase(code, userId)
            _state.update {
                // Only Success advances to SUCCESS; any other result stays on ENTER_CODE so
                // another code can be tried, with redeemResult holding the outcome.
                it.copy(
                    isLoading = false,
                    redeemResult = result,
                    step = if (result is RedeemResult.Success) PremiumStep.SUCCESS else PremiumStep.ENTER_CODE
                )
            }
        }
    }

    /**
     * Resets only redeemResult, leaving the step and both inputs as they are.
     */
    fun clearResult() = _state.update { it.copy(redeemResult = null) }
}
