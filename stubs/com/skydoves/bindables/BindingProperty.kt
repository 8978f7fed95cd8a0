// Stand-in for com.github.skydoves:bindables (not served by any registry), written from this app's
// callers: the view models declare `var x by bindingProperty(default)` with @get:Bindable.
package com.skydoves.bindables

import androidx.databinding.DataBindingUtil
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property of a BindingViewModel that, when set to a different value, notifies the BR id of its
 * name.
 */
fun <T> bindingProperty(defaultValue: T): ReadWriteProperty<BindingViewModel, T> =
    BindingPropertyDelegate(defaultValue)

private class BindingPropertyDelegate<T>(private var value: T) : ReadWriteProperty<BindingViewModel, T> {

    override fun getValue(thisRef: BindingViewModel, property: KProperty<*>): T = value

    override fun setValue(thisRef: BindingViewModel, property: KProperty<*>, value: T) {
        if (this.value != value) {
            this.value = value
            thisRef.notifyPropertyChanged(BindingIds.of(property))
        }
    }
}

/**
 * BR ids by property name. The names come from the data binding mappers (BR.java of this app
 * declares no fields). A getter name drops a leading "is", as `isLoading` binds as `loading`.
 * An unknown name gives 0, which stands for every property.
 */
private object BindingIds {
    private val idsByName: Map<String, Int> by lazy {
        val ids = HashMap<String, Int>()
        var id = 0
        while (true) {
            val name = DataBindingUtil.convertBrIdToString(id) ?: break
            ids[name] = id
            id++
        }
        ids
    }

    fun of(property: KProperty<*>): Int {
        val name = property.name
        val bindingName = if (name.length > 2 && name.startsWith("is") && name[2].isUpperCase()) {
            name[2].lowercaseChar() + name.substring(3)
        } else {
            name
        }
        return idsByName[bindingName] ?: 0
    }
}
