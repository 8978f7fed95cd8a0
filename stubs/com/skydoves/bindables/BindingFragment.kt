// Stand-in for com.github.skydoves:bindables (not served by any registry), written from this app's
// callers: BrowserFragment, SearchFragment, GalleryFragment, MenuFragment and IntroActivity.IntroTwo
// extend it, call super.onCreateView and read `binding`.
package com.skydoves.bindables

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/**
 * A fragment whose view is the data-bound layout; `binding` is usable from onCreateView until
 * onDestroyView.
 */
abstract class BindingFragment<T : ViewDataBinding>(
    private val contentLayoutId: Int,
) : Fragment() {

    private var _binding: T? = null

    val binding: T
        get() = checkNotNull(_binding) { "The binding of ${javaClass.simpleName} is used outside its view's lifetime" }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = DataBindingUtil.inflate(inflater, contentLayoutId, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
