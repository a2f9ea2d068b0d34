// Stand-in for Flutter's AccessibilityBridge over a root view.
package io.flutter.view

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

class m(@JvmField val a: View) {
    fun e(virtualViewId: Int, eventType: Int): AccessibilityEvent = AccessibilityEvent.obtain(eventType).apply {
        packageName = a.context.packageName
        setSource(a, virtualViewId)
    }

    fun j(event: AccessibilityEvent) {
        if ((a.context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).isEnabled) {
            a.parent?.requestSendAccessibilityEvent(a, event)
        }
    }

    fun i(viewId: Int, eventType: Int) = j(e(viewId, eventType))
}
