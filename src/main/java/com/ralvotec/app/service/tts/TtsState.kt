package com.ralvotec.app.service.tts

/**
 * LOADING lasts until the engine's init callback runs. ERROR means that initialization failed.
 */
enum class TtsState { IDLE, LOADING, PLAYING, PAUSED, ERROR }
