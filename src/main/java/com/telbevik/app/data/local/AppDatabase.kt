/*
 * Room database over the orders and services tables. Converters turns Date values into Long
 * timestamps, and each DAO comes from its abstract getter.
 */
package com.telbevik.app.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.telbevik.app.data.local.dao.OrdersDao
import com.telbevik.app.data.local.dao.ServicesDao
import com.telbevik.app.data.models.OrderModel
import com.telbevik.app.data.models.ServiceModel

@Database(
    entities = [OrderModel::class, ServiceModel::class],
    version = 1,
    exportSchema = false
)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun ordersDao(): OrdersDao
    abstract fun servicesDao(): ServicesDao
}
