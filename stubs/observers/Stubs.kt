// Stand-ins for a lifecycle library's observer interfaces.
package observers

import lifecycle.LifecycleHost

interface HostListener

interface HostObserver : HostListener {
    fun onStart(owner: LifecycleHost) {}

    fun onStop(owner: LifecycleHost) {}
}
