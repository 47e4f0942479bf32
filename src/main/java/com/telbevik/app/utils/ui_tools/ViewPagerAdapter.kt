/*
 * Feeds a ViewPager2 from fragments kept in the order they were added. Both the page count and
 * each page come straight from that list.
 */
package com.telbevik.app.utils.ui_tools

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private val fragmentList: MutableList<Fragment> = mutableListOf()

    /**
     * Neither add method calls a notify method, so the pager is not told about pages added after
     * it has started showing them.
     */
    fun addFragment(fragment: Fragment) {
        fragmentList.add(fragment)
    }

    fun addAll(fragments: ArrayList<Fragment>) {
        fragmentList.addAll(fragments)
    }

    override fun getItemCount(): Int = fragmentList.size

    /**
     * Returns the stored instance itself and does not build a new fragment for the position.
     */
    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }

}
