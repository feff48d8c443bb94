package com.wellaza.yuesha.wbase

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/** ViewPager 的 Fragment 适配器，标题取 titles */
class BaseFragmentPageAdapter(private val fm: FragmentManager, private val fragments: List<Fragment>, private val titles: List<String>) :
    FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]

    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    fun removeFragment(fragment: Fragment) {
        fm.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }
}
