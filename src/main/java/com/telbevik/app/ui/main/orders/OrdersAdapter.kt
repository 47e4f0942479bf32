/*
 * Binds each order row: its ID, status, service label, three metric cells, an optional link row
 * and a refill button, with a dash shown for blank values. The third metric shows run progress for
 * drip-feed orders and remaining quantity otherwise. Four separate views forward the position and
 * order to four different listener callbacks.
 */
package com.telbevik.app.ui.main.orders

import android.view.LayoutInflater
import android.view.ViewGroup
import com.telbevik.app.R
import com.telbevik.app.data.models.OrderModel
import com.telbevik.app.databinding.ItemOrderBinding
import com.telbevik.app.utils.gone
import com.telbevik.app.utils.ui_tools.BaseAdapter
import com.telbevik.app.utils.ui_tools.BaseHolder
import com.telbevik.app.utils.visible

class OrdersAdapter() : BaseAdapter<OrderModel>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        val binding = ItemOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MainHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        if (holder is MainHolder) holder.bind(position, requireItem(position))
    }

    inner class MainHolder(private val binding: ItemOrderBinding) : BaseHolder(binding.root) {
        fun bind(position: Int, model: OrderModel) {
            val ctx = binding.root.context

            binding.txtOrderId.text = ctx.getString(R.string.order_id_format, model.id.toString())

            binding.txtStatus.text = model.status.ifBlank { "—" }

            // " - " is added only when both parts are present: ID "12" and name "Likes" give "12 -
            // Likes", ID alone gives "12", and name alone gives "Likes".
            val serviceLabel = buildString {
                if (model.service_id.isNotBlank()) {
                    append(model.service_id)
                    if (model.service_name.isNotBlank()) append(" - ")
                }
                append(model.service_name)
            }
            binding.txtService.text = serviceLabel.ifBlank { "—" }

            binding.txtMetric1Label.setText(R.string.charge)
            binding.txtMetric1Value.text = formatCharge(model.charge)

            binding.txtMetric2Label.setText(R.string.quantity)
            binding.txtMetric2Value.text = model.quantity.ifBlank { "—" }

            if (model.isDripFeed()) {
                binding.txtMetric3Label.setText(R.string.runs_label)
                binding.txtMetric3Value.text = model.runsProgressLabel()
            } else {
                binding.txtMetric3Label.setText(R.string.remains)
                // remains is nullable; a null value and a blank one both show a dash.
                binding.txtMetric3Value.text = model.remains?.takeIf { it.isNotBlank() } ?: "—"
            }

            val link = model
                .link
                .trim()
            if (link.isNotEmpty()) {
                binding.rowLink.visible()
                binding.txtLink.text = link
            } else {
                binding.rowLink.gone()
            }

            // Refill appears only when the order allows it and its status is exactly one of these
            // two strings, compared case-sensitively.
            if (model.refill && (model.status == "Completed" || model.status == "Partial")) {
                binding.btnRefill.visible()
            } else {
                binding.btnRefill.gone()
            }

            binding.txtOrderId.setOnClickListener { listener?.onIdClick(position, model) }
            // Tapping the link text goes to onItemClick, while the copy button goes to
            // onLinkClick.
            binding.txtLink.setOnClickListener { listener?.onItemClick(position, model) }
            binding.btnCopyLink.setOnClickListener { listener?.onLinkClick(position, model) }
            binding.btnRefill.setOnClickListener { listener?.onRefillClick(position, model) }
        }

        private fun formatCharge(raw: String?): String {
            val v = raw?.trim().orEmpty()
            if (v.isEmpty()) return "—"

            // One leading "$" is dropped and the result is trimmed again: " $1.50 " becomes "1.50"
            // and "$ 2" becomes "2"; null or blank input yields a dash.
            return v.removePrefix("$").trim()
        }
    }
}
