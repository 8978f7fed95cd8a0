/*
 * Shared view model whose properties are data-binding observables, so each assignment notifies the
 * bound views. The browser listeners read and write browserUrl to remember which page to reload.
 */
package com.jalrovex.story_video_downloader.view.viewmodel

import androidx.databinding.Bindable
import com.skydoves.bindables.BindingViewModel
import com.skydoves.bindables.bindingProperty

class BaseViewModel : BindingViewModel() {

    @get:Bindable
    var toast by bindingProperty<String?>(null)

    @get:Bindable
    var isLoading by bindingProperty(false)

    @get:Bindable
    var hasError by bindingProperty(false)

    @get:Bindable
    var browserUrl by bindingProperty<String?>(null)

    @get:Bindable
    var searchUrl by bindingProperty<String?>(null)

}
