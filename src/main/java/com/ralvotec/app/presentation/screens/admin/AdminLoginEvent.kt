/*
 * One-off result of an admin login attempt: success, or an error carrying a message.
 */
package com.ralvotec.app.presentation.screens.admin

sealed class AdminLoginEvent {
    object Success : AdminLoginEvent()
    data class Error(val message: String) : AdminLoginEvent()
}
