// Stand-ins for the Wallet client (a_2), its service proxy (b_2) and its result callback binder (d_2).
package lc

import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel

class a_2(private val binder: IBinder, @JvmField val args: Bundle = Bundle()) {
    fun t(): Bundle = args

    fun i(): Any? = b_2(binder)
}

class b_2(remote: IBinder) : mb.a_2(remote, "com.google.android.gms.wallet.internal.IOwService")

class d_2(@JvmField val tag: Int, @JvmField val tcs: ec.i_2) : Binder(), IInterface {
    override fun asBinder() = this

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        tcs.b(data.readBundle())
        return true
    }
}
