/*
 * Describes one service, stored as a row of the Room table "services" and also read from JSON by
 * Gson. Each field goes through a flexible Gson adapter, so the JSON value is turned into the
 * declared String or Boolean type. The category and description fields also accept the other key
 * spellings listed with them. The methods build display text from the raw fields and decide
 * drip-feed support from either the flag or the type text.
 */
package com.telbevik.app.data.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.telbevik.app.utils.toAsciiText
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * The `service` string is the primary key, and each constructor field becomes a column.
 */
@Entity(tableName = "services")
class ServiceModel(
    @PrimaryKey
    @JsonAdapter(FlexibleStringAdapter::class)
    val service:String = "",
    @JsonAdapter(FlexibleStringAdapter::class)
    val name:String = "",
    @JsonAdapter(FlexibleStringAdapter::class)
    val type:String = "",
    @JsonAdapter(FlexibleStringAdapter::class)
    val rate:String = "",
    @JsonAdapter(FlexibleStringAdapter::class)
    val min:String = "",
    @JsonAdapter(FlexibleStringAdapter::class)
    val max:String = "",
    @JsonAdapter(FlexibleBooleanAdapter::class)
    val dripfeed:Boolean = false,
    @JsonAdapter(FlexibleBooleanAdapter::class)
    val refill:Boolean = false,
    @JsonAdapter(FlexibleBooleanAdapter::class)
    val cancel:Boolean = false,
    @JsonAdapter(FlexibleStringAdapter::class)
    @SerializedName(value = "category", alternate = ["Category", "group", "Group"])
    val category: String = "",
    @JsonAdapter(FlexibleStringAdapter::class)
    @SerializedName(value = "description", alternate = ["Description", "desc"])
    val description: String = "",

    ) {

    /**
     * If toAsciiText throws, the raw name is returned so callers always get a name.
     */
    fun serviceName():String{
        return try {
            // The name is passed through the `toAsciiText` helper for display.
            toAsciiText(name)
        }catch (_:Exception){
            name
        }
    }

    fun descriptionText(): String = try {
        // Removes surrounding whitespace, so a blank description comes back as an empty string.
        description.trim()
    } catch (_: Exception) {
        ""
    }

    /** Drip-feed is supported when flagged by `dripfeed` or when the service type is a drip-feed type. */
    fun supportsDripFeed(): Boolean =
        dripfeed ||
            type.trim().equals("Drip-feed", ignoreCase = true) ||
            type.trim().equals("Web Traffic Drip-feed", ignoreCase = true)
}
