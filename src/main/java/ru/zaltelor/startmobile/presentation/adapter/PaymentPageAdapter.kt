/*
 * Feeds a fixed set of fragment pages and tab titles to a ViewPager. Two parallel lists hold the
 * pages, and index i in each belongs to the same page. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
 * only the visible page reaches the resumed state.
 */
package ru.zaltelor.startmobile.presentation.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class PaymentPageAdapter(manager: FragmentManager)
    : FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var mFragmentList: MutableList<Fragment> = ArrayList()
    private val mTabNameList: MutableList<String> = ArrayList()

    override fun getCount(): Int {
        return mFragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        return mFragmentList[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        return mTabNameList[position]
    }

    /**
     * Adds to both lists together so titles stay aligned with pages; it sends no change notice.
     */
    fun addFragment(fragment: Fragment, name: String) {
        mFragmentList.add(fragment)
        mTabNameList.add(name)
    }

}
