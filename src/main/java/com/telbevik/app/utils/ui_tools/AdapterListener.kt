/*
 * Click callbacks for list rows; only onItemClick must be implemented, and the others default to
 * doing nothing.
 */
package com.telbevik.app.utils.ui_tools

interface AdapterListener {
    fun onItemClick(position: Int, model: Any)
    fun onRefillClick(position: Int, model: Any) {}
    fun onLinkClick(position: Int, model: Any) {}
    fun onIdClick(position: Int, model: Any) {}
}
