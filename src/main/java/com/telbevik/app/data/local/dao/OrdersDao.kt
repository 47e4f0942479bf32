/*
 * Room DAO for the orders table. Orders are written with replace-on-conflict inserts and read back
 * in pages, filtered by status and by a LIKE pattern on date or title, with matching count queries
 * for paging.
 */
package com.telbevik.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.telbevik.app.data.models.OrderModel

@Dao
interface OrdersDao {

    /**
     * A row that clashes with an existing key replaces it instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(order: OrderModel)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(orders: List<OrderModel>)

    /**
     * Open orders are the statuses In progress, Processing and Pending, the same set that
     * allPending and allCountPending filter on.
     */
    @Query("SELECT * FROM orders where status = 'In progress' OR status = 'Processing' or status = 'Pending'")
    fun opening(): List<OrderModel>

    /**
     * The word pattern is used as given, so callers must add any wildcards. For example, offset 20
     * with limit 10 returns the third page of ten, with the highest order_id first.
     */
    @Query("SELECT * FROM orders WHERE  status = :status AND (date LIKE :word OR title LIKE :word) ORDER BY order_id DESC LIMIT :limit OFFSET :offset")
    fun all(status: String, word: String, offset: Int, limit: Int): List<OrderModel>

    /**
     * The "all" pill: every status, with the same word filter, order and paging as all().
     */
    @Query("SELECT * FROM orders WHERE (date LIKE :word OR title LIKE :word) ORDER BY order_id DESC LIMIT :limit OFFSET :offset")
    fun allStatuses(word: String, offset: Int, limit: Int): List<OrderModel>

    @Query("SELECT * FROM orders WHERE status in ('In progress','Pending','Processing') AND (date LIKE :word OR title LIKE :word) ORDER BY order_id DESC LIMIT :limit OFFSET :offset")
    fun allPending(word: String, offset: Int, limit: Int): List<OrderModel>

    @Query("SELECT Count(*) FROM orders WHERE status = :status AND (date LIKE :word OR title LIKE :word)")
    fun allCount(status: String, word: String): Int

    @Query("SELECT Count(*) FROM orders WHERE status in ('In progress','Pending','Processing') AND (date LIKE :word OR title LIKE :word)")
    fun allCountPending(word: String): Int


    @Query("SELECT * FROM orders where order_id = :id")
    fun get(id: String): OrderModel?

    @Query("DELETE  FROM orders")
    fun clear(): Int

}
