/*
 * Hosts three tab fragments in one container, with a row of three BnvItemView items to switch
 * between them. The starting tab comes from saved state or the launch intent's INDEX extra. On
 * first creation the fragment is attached in a posted task. After recreation the fragment
 * manager's restored fragment is kept and only the item highlighting is redone. Item taps and back
 * presses go through showTab, which replaces the container's fragment and recolors the items.
 * currentTab and tabAttached are the state shared by these paths.
 */
package com.telbevik.app.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import com.telbevik.app.R
import com.telbevik.app.databinding.ActivityMainBinding
import com.telbevik.app.ui.BaseActivity
import com.telbevik.app.ui.custom_view.BnvItemView
import com.telbevik.app.ui.main.new_order.NewOrderFragment
import com.telbevik.app.ui.main.orders.OrdersFragment
import com.telbevik.app.ui.main.profile.ProfileFragment
import com.telbevik.app.utils.INDEX

class MainActivity : BaseActivity() {

    companion object {
        private const val TAG = "MainActivity"
        private const val KEY_TAB = "main_tab"
        const val TAB_NEW_ORDER = 0
        const val TAB_ORDERS = 1
        const val TAB_PROFILE = 2

        /**
         * The two flags start the activity in a cleared new task, removing any activities already
         * in that task; index is clamped later in onCreate.
         */
        fun intent(context: Context, index: Int = 0) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(INDEX, index)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }
    }

    private var binding: ActivityMainBinding? = null
    private var currentTab: Int = TAB_NEW_ORDER
    /**
     * Set once a fragment is committed or found after recreation; the posted first attach is
     * skipped when it is already true.
     */
    private var tabAttached: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            binding = ActivityMainBinding.inflate(layoutInflater)
            setContentView(binding!!.root)
        } catch (e: Exception) {
            Log.e(TAG, "inflate MainActivity failed", e)
            // Without a layout the activity closes; the later methods check binding for null
            // before using it.
            finish()
            return
        }

        try {
            binding!!.layoutBackground.init()
        } catch (e: Exception) {
            Log.w(TAG, "layoutBackground.init", e)
        }

        // The intent value is clamped, so INDEX 5 becomes TAB_PROFILE (2) and -1 becomes
        // TAB_NEW_ORDER (0); the saved value is used as stored.
        currentTab = if (savedInstanceState != null) {
            savedInstanceState.getInt(KEY_TAB, TAB_NEW_ORDER)
        } else {
            intent.getIntExtra(INDEX, TAB_NEW_ORDER).coerceIn(TAB_NEW_ORDER, TAB_PROFILE)
        }

        if (savedInstanceState == null) {
            // The posted task runs later, so it checks first whether the activity is already
            // closing. force is needed because currentTab already equals the target tab.
            binding!!.root.post {
                if (isFinishing || isDestroyed) return@post
                if (!tabAttached) showTab(currentTab, force = true)
            }
        } else {
            // After recreation the fragment manager restores the fragment itself, so only the flag
            // and the highlighting are refreshed.
            tabAttached = supportFragmentManager.findFragmentById(R.id.fragmentContainer) != null
            updateBnvSelection(currentTab)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_TAB, currentTab)
    }

    override fun listeners() {
        if (binding == null) return
        // The order of bnvItems makes each index equal its tab constant: 0 new order, 1 orders, 2
        // profile.
        bnvItems().forEachIndexed { index, item ->
            item.setOnClickListener { showTab(index, force = false) }
        }
    }

    private fun showTab(position: Int, force: Boolean) {
        if (binding == null) return
        if (isFinishing) return

        val pos = position.coerceIn(TAB_NEW_ORDER, TAB_PROFILE)
        // Tapping the tab already shown, while a fragment exists, only recolors the items instead
        // of recreating the fragment.
        if (!force && pos == currentTab && supportFragmentManager.findFragmentById(R.id.fragmentContainer) != null) {
            updateBnvSelection(pos)
            return
        }

        currentTab = pos
        val fragment: Fragment = try {
            when (pos) {
                TAB_NEW_ORDER -> NewOrderFragment.newInstance()
                TAB_ORDERS -> OrdersFragment.newInstance()
                else -> ProfileFragment.newInstance()
            }
        } catch (e: Exception) {
            Log.e(TAG, "create fragment $pos", e)
            NewOrderFragment.newInstance()
        }

        try {
            // commitAllowingStateLoss lets the replace run even after state has been saved. The
            // tag is "tab_" plus the position, for example "tab_1".
            supportFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .replace(R.id.fragmentContainer, fragment, "tab_$pos")
                .commitAllowingStateLoss()
            tabAttached = true
        } catch (e: Exception) {
            Log.e(TAG, "replace tab $pos failed", e)
        }
        updateBnvSelection(pos)
    }

    private fun updateBnvSelection(pos: Int) {
        if (binding == null) return
        bnvItems().forEachIndexed { index, item ->
            try {
                item.setBivSelected(index == pos)
            } catch (e: Exception) {
                Log.w(TAG, "setBivSelected $index", e)
            }
        }
    }

    /**
     * A new array is built on each call and requires binding to be non-null. Its order must match
     * the tab constants.
     */
    private fun bnvItems(): Array<BnvItemView> = arrayOf(
        binding!!.bivNewOrder,
        binding!!.bivOrders,
        binding!!.bivProfile
    )

    /**
     * Back from the orders or profile tab first returns to the new-order tab; only on the
     * new-order tab does the base back handling run.
     */
    override fun handleBack() {
        if (binding != null && currentTab != TAB_NEW_ORDER) {
            showTab(TAB_NEW_ORDER, force = false)
            return
        }
        super.handleBack()
    }
}
