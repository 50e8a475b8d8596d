/*
 * Three urgency levels whose ordinals run from HIGH at 0 to LOW at 2.
 */
package com.ralvotec.app.data.local.entity

enum class Priority { HIGH, MEDIUM, LOW }
