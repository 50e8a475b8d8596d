/*
 * Turns a per-lesson content-type lambda into an index-based one by looking each index up in the
 * list.
 */
package com.ralvotec.app.presentation.screens.courses

import com.ralvotec.app.data.local.entity.LessonEntity

class ItemContentTypeFunction(
    private val contentType: (LessonEntity) -> Any?,
    private val items: List<LessonEntity>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(this.items[index])
    }
}
