/*
 * Names the three theme choices: light, dark or system.
 */
package com.ralvotec.app.data.local.entity

enum class ThemePreference { LIGHT, DARK, SYSTEM }
