// Stand-in for com.github.skydoves:bindables (not served by any registry), written from this app's
// callers: BaseViewModel, GalleryViewModel and LinkParsingViewModel extend it; the bindings register
// on it through ViewDataBinding.updateRegistration.
package com.skydoves.bindables

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.ViewModel

/**
 * A ViewModel that is an Observable: its bindingProperty values tell the registered bindings when
 * they change.
 */
abstract class BindingViewModel : ViewModel(), Observable {

    private val propertyCallbacks = PropertyChangeRegistry()

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        propertyCallbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        propertyCallbacks.remove(callback)
    }

    /** Tells the callbacks that the property with this BR id changed. */
    fun notifyPropertyChanged(bindingId: Int) {
        propertyCallbacks.notifyChange(this, bindingId)
    }

    override fun onCleared() {
        super.onCleared()
        propertyCallbacks.clear()
    }
}
