/*
 * Remembers clicked ids as strings in a stored set under clickedList; an id already present causes
 * no write.
 */
package app.feed

import preferences.PreferenceStore

object ClickRecorder {
    fun recordClick(id: Int) {
        val idStr = id.toString()
        val set = PreferenceStore.getInstance().getStringSet("clickedList", null) ?: hashSetOf()
        if (!set.contains(idStr)) {
            set.add(idStr)
            PreferenceStore.getInstance().putStringSet("clickedList", set)
        }
    }
}
