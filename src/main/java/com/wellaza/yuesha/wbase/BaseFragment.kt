/*
 * Base fragment that inflates its layout once and caches it in contentView. initView and
 * attachView therefore run only on the first onCreateView. When the user-visible hint becomes
 * true, onVisible calls attachView again, because isFirst stays true.
 */
package com.wellaza.yuesha.wbase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

abstract class BaseFragment : Fragment() {

    private var isPrepared = false//初始化变量
    private val isFirst = true //是否第一次加载
    private var mIsVisible //是否可见

            = false
    var contentView: View? = null
        private set

    abstract fun getLayoutResId(): Int

    abstract fun attachView()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Reusing the cached view keeps its state when onCreateView is called again, for example
        // when the fragment returns from the back stack.
        if (contentView == null) {
            contentView = inflater.inflate(getLayoutResId(), container, false)
            initView(arguments)
            attachView()
        }
        return contentView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Only a true hint reaches onVisible; a false hint leaves mIsVisible unchanged.
        if (userVisibleHint) {
            mIsVisible = true
            onVisible()
        }
    }

    protected open fun initView(bundle: Bundle?) {

    }

    protected open fun onVisible() {
        if (isFirst) {
            attachView()
        }
    }

    open fun loadBaseData() {
        if (mIsVisible && isPrepared) {
            if (!isFirst) {
                return
            }

        }
    }

    /**
     * The host activity, or null while the fragment is not attached.
     */
    val supportActivity: FragmentActivity?
        get() = super.getActivity()

}
