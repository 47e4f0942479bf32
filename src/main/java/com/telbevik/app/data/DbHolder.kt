/*
 * Builds one AppDatabase lazily and hands out its DAOs, with one instance per process kept by the
 * SingletonHolder companion. It holds the application context, not the caller's.
 */
package com.telbevik.app.data

import android.content.Context

import androidx.room.Room

import com.telbevik.app.data.local.AppDatabase
import com.telbevik.app.data.local.dao.OrdersDao
import com.telbevik.app.data.local.dao.ServicesDao
import com.telbevik.app.utils.SingletonHolder

class DbHolder(context: Context) {
    private val appContext: Context = context.applicationContext

    /**
     * On a schema version change with no migration, tables are dropped and rebuilt, so stored rows
     * are lost.
     */
    private val database by lazy {
        Room.databaseBuilder(
            appContext,
            AppDatabase::class.java,
            "${appContext.packageName}_DATABASE.db"
        )
            .fallbackToDestructiveMigration()
            .build()
    }

    fun servicesDao(): ServicesDao = database.servicesDao()

    fun ordersDao(): OrdersDao = database.ordersDao()

    companion object : SingletonHolder<DbHolder, Context>(::DbHolder)
}
