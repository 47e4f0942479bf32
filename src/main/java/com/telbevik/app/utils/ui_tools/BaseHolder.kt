/*
 * View holder type that BaseAdapter binds to; it adds nothing to RecyclerView.ViewHolder.
 */
package com.telbevik.app.utils.ui_tools

import android.view.View

import androidx.recyclerview.widget.RecyclerView

open class BaseHolder(itemView: View): RecyclerView.ViewHolder(itemView)
