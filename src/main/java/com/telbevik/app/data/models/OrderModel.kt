/*
 * Holds one order as a row of the Room table "orders", with the constructor fields set at creation
 * and the status fields below set afterwards. The helpers read the `runs` and `runs_done` strings
 * to tell whether an order is drip-fed and to build its progress label.
 */
package com.telbevik.app.data.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "orders")
data class OrderModel(
    @PrimaryKey @ColumnInfo(name = "order_id") val id: Long,
    @ColumnInfo(name = "title") val service_name: String,
    val service_id: String,
    val link: String,
    val quantity: String,
    val refill: Boolean,
    @ColumnInfo(name = "date") val created_at: Date,
    val runs: String = "",
    val interval: String = ""

) {
    var charge: String? = ""
    var start_count: String? = ""
    var status: String = ""
    var remains: String? = ""
    var currency: String? = ""
    var runs_done: String? = ""

    @Ignore val error:String? = null

    /** True when the order has 2 or more runs. */
    fun isDripFeed(): Boolean {
        // Blank or non-numeric runs count as 0, so those orders are never drip-feed; " 3 " parses
        // to 3 and returns true.
        val n = runs.trim().toIntOrNull() ?: 0
        return n >= 2
    }

    /** e.g. "3/5" from runs_done; "0/5" when there is no collected count and the order is not completed. */
    fun runsProgressLabel(): String {
        // Non-numeric runs are shown unchanged, for example "abc", while blank runs show a dash.
        val total = runs.trim().toIntOrNull() ?: return if (runs.isBlank()) "—" else runs
        if (total <= 0) return "—"
        if (status.equals("Completed", ignoreCase = true)) {
            return "$total/$total"
        }
        val done = runs_done?.trim()?.toIntOrNull() ?: 0
        // Keeps the label in range: runs_done "7" with runs "5" gives "5/5", and "-2" gives "0/5".
        val clamped = done.coerceIn(0, total)
        return "$clamped/$total"
    }
}
