/*
 * Ways a study session can be run; MANUAL is the log's default.
 */
package com.ralvotec.app.data.local.entity

enum class SessionType { MANUAL, POMODORO, TTS }
