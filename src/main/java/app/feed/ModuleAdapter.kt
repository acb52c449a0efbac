package app.feed

import androidx.recyclerview.widget.RecyclerView

/**
 * The adapter a feed module delegate makes for its part of the feed.
 */
abstract class ModuleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>()
