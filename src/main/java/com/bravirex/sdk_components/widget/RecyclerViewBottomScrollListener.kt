package com.bravirex.sdk_components.widget

import androidx.recyclerview.widget.RecyclerView

/** Calls back whenever the list has been scrolled, or laid out, to where it cannot scroll further down. */
class RecyclerViewBottomScrollListener(private val callback: () -> Unit) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (!recyclerView.canScrollVertically(1)) callback()
    }
}
