/*
 * Turns a per-note content-type function into an index-based one by reading the note at that
 * index.
 */
package com.ralvotec.app.presentation.screens.notes

import com.ralvotec.app.data.local.entity.NoteEntity

class NotesItemContentType(
    private val contentType: (NoteEntity) -> Any?,
    private val items: List<NoteEntity>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
