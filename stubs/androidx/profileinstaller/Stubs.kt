// Stand-in for AndroidX ProfileInstaller's receiver; the profile writer is not rebuilt.
package androidx.profileinstaller

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ProfileInstallReceiver : BroadcastReceiver() {
    @JvmField var received: Intent? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        received = intent
    }
}
