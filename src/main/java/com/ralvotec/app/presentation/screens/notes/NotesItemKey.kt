/*
 * Turns a per-note key function into an index-based one by reading the note at that index.
 */
package com.ralvotec.app.presentation.screens.notes

import com.ralvotec.app.data.local.entity.NoteEntity

class NotesItemKey(
    private val key: (NoteEntity) -> Any,
    private val items: List<NoteEntity>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
