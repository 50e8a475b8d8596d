package com.ralvotec.app.presentation.screens.courses

// Default content type for lazy list items: none.
object NoContentType : (Any?) -> Any? {
    /**
     * Every item maps to null, so all share one type.
     */
    override fun invoke(item: Any?): Any? {
        return null
    }
}
