// Stand-ins for Play services' telemetry client (a_2) and its service proxy (b_2).
package cb

import android.os.IBinder

class a_2(private val binder: IBinder) {
    fun i(): Any? = b_2(binder)
}

class b_2(remote: IBinder) : mb.a_2(remote, "com.google.android.gms.common.internal.service.IClientTelemetryService")
