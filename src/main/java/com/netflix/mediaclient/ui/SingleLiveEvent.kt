/*
 * A LiveData that delivers each set value at most once. setValue raises a pending flag, and a
 * wrapped observer forwards a value only if it clears that flag first. When several observers are
 * active, only the first to run gets the value; call() emits a null event.
 */
package com.netflix.mediaclient.ui

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.netflix.mediaclient.Log
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T : Any?> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // A warning is logged because, with a second observer, each value reaches only one of
        // them.
        if (hasActiveObservers()) {
            Log.f(TAG, NetflixFragment.decodeString(""))
        }

        super.observe(owner, Observer<T> { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }

    @MainThread
    fun call() {
        value = null
    }

    companion object {
        private val TAG = NetflixFragment.decodeString("")
    }
}
