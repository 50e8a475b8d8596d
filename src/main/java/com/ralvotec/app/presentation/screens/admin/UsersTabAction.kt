package com.ralvotec.app.presentation.screens.admin

/** No-op action used in the users tab. */
internal object UsersTabAction : () -> Unit {
    /**
     * Shared singleton, so every caller receives the same function instance.
     */
    override fun invoke() {
    }
}
