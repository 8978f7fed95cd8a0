// Stand-in for com.github.skydoves:bindables (not served by any registry), written from this app's
// callers: HowToDownloadAdapter and MenuAdapter inflate their rows with parent.binding(layout).
package com.skydoves.bindables

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/** Inflates the layout with this group as its parent and returns its binding. */
fun <T : ViewDataBinding> ViewGroup.binding(
    layoutRes: Int,
    attachToParent: Boolean = false,
): T = DataBindingUtil.inflate(LayoutInflater.from(context), layoutRes, this, attachToParent)
