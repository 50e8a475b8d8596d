/*
 * Names the three status values a task can hold.
 */
package com.ralvotec.app.data.local.entity

enum class TaskStatus { TODO, IN_PROGRESS, DONE }
