/*
 * Six task kinds, in declared order with ordinals 0 to 5.
 */
package com.ralvotec.app.data.local.entity

enum class TaskCategory { ASSIGNMENT, PROJECT, READING, REVISION, EXAM, OTHER }
