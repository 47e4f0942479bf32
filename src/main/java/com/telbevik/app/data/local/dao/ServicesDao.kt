/*
 * Room DAO for the services table: bulk replace-on-conflict inserts, LIKE searches by category or
 * by name and description, and lookup by service.
 */
package com.telbevik.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.telbevik.app.data.models.ServiceModel

@Dao
interface ServicesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(services: List<ServiceModel>)

    @Query("SELECT * FROM services WHERE category LIKE :category")
    fun search(category: String): List<ServiceModel>

    @Query("SELECT * FROM services WHERE name LIKE :word OR description LIKE :word")
    fun searchByWord(word: String): List<ServiceModel>

    /**
     * rate is cast to REAL so it sorts numerically, and only the five lowest rows are returned.
     */
    @Query("SELECT * FROM services order by cast(rate as REAL) limit 5")
    fun getAll(): List<ServiceModel>

    @Query("DELETE  FROM services")
    fun clear(): Int

    @Query("SELECT * FROM services where service = :service")
    fun get(service: String): ServiceModel?

}
