/*
 * Turns a per-lesson key lambda into an index-based one, returning the key of the lesson at that
 * position.
 */
package com.ralvotec.app.presentation.screens.courses

import com.ralvotec.app.data.local.entity.LessonEntity

class ItemKeyFunction(
    private val key: (LessonEntity) -> Any,
    private val items: List<LessonEntity>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key.invoke(this.items[index])
    }
}
