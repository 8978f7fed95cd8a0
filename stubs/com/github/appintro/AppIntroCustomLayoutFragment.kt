// Stand-in for com.github.appintro.AppIntroCustomLayoutFragment of AppIntro (not served by the registry here).
// A slide that shows one layout: newInstance(R.layout.x).
package com.github.appintro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

class AppIntroCustomLayoutFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(requireArguments().getInt(ARG_LAYOUT_RES_ID), container, false)

    companion object {
        private const val ARG_LAYOUT_RES_ID = "layoutResId"

        @JvmStatic
        fun newInstance(layoutResId: Int): AppIntroCustomLayoutFragment =
            AppIntroCustomLayoutFragment().apply {
                arguments = Bundle().apply { putInt(ARG_LAYOUT_RES_ID, layoutResId) }
            }
    }
}
