/*
 * Binds a list of service records to card rows. onBindViewHolder looks up each record by position
 * and passes it to MainHolder.bind, which fills the id, title, price, per-unit label, min and max
 * fields, shows a dash for blank values, and sends card clicks to the adapter's listener. If
 * binding throws, the error is logged and the title falls back to the raw service id.
 */
package com.telbevik.app.ui.services

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import com.telbevik.app.R
import com.telbevik.app.data.models.ServiceModel
import com.telbevik.app.databinding.ItemServiceBinding
import com.telbevik.app.utils.ui_tools.BaseAdapter
import com.telbevik.app.utils.ui_tools.BaseHolder
import java.text.NumberFormat
import java.util.Locale

class ServicesAdapter : BaseAdapter<ServiceModel>() {

    companion object {
        private const val TAG = "ServicesAdapter"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        val binding = ItemServiceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MainHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        if (holder is MainHolder) {
            // A position outside dataList leaves the row unbound instead of throwing.
            val item = dataList.getOrNull(position) ?: return
            holder.bind(position, item)
        }
    }

    inner class MainHolder(private val binding: ItemServiceBinding) : BaseHolder(binding.root) {

        fun bind(position: Int, model: ServiceModel) {
            try {
                val ctx = binding.root.context

                // The service id, or "?" when it is null or blank.
                val id = model.service.isNullOrBlank().let { if (it) "?" else model.service!! }
                binding.txtServiceId.text = ctx.getString(R.string.service_id_format, id)
                // The service title; if reading it throws, the model's name is used.
                val namePart = try {
                    model.serviceName()
                } catch (e: Exception) {
                    model.name.orEmpty()
                }
                binding.txtTitle.text = namePart.ifBlank { "—" }

                // The price (rate) with a dollar prefix.
                val rateClean = model.rate.orEmpty().trim().removePrefix("$")
                binding.txtPrice.text = if (rateClean.isNotEmpty()) "\$$rateClean" else "—"
                binding.txtPerUnit.text = ctx.getString(R.string.per_1000)

                // Min and max with a thousands separator.
                binding.txtMin.text = formatCount(model.min)
                binding.txtMax.text = formatCount(model.max)

                binding.txtAverageTime.text = "—"

                binding.cardParent.setOnClickListener {
                    // The position is captured when the row is bound. If no listener is set,
                    // clicks do nothing.
                    listener?.onItemClick(position, model)
                }
            } catch (e: Exception) {
                // Fields set before the failure keep their new values; only the title is
                // overwritten.
                Log.e(TAG, "bind failed at $position", e)
                binding.txtTitle.text = model.service.orEmpty()
            }
        }

        private fun formatCount(raw: String?): String {
            val t = raw.orEmpty().trim()
            if (t.isEmpty()) return "—"
            // Spaces and commas are removed before parsing, so "12,500" and "12 500" both parse as
            // 12500 and are shown as "12 500". Text that still fails to parse is shown trimmed but
            // otherwise unchanged.
            val n = t.replace(" ", "").replace(",", "").toLongOrNull() ?: return t
            return NumberFormat.getIntegerInstance(Locale.US).format(n).replace(",", " ")
        }
    }
}
