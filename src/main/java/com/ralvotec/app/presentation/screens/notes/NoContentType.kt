/*
 * Content-type function that returns null for every item.
 */
package com.ralvotec.app.presentation.screens.notes

object NoContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
