// Stand-ins for Play services' base binder proxy (a_2) and parcel writer (b_2).
package mb

import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

open class a_2(@JvmField val e: IBinder, @JvmField val f: String) {
    fun k(data: Parcel, code: Int) {
        try {
            e.transact(code, data, null, IBinder.FLAG_ONEWAY)
        } finally {
            data.recycle()
        }
    }
}

object b_2 {
    @JvmStatic
    fun b(parcel: Parcel, value: Parcelable?) = parcel.writeTypedObject(value, 0)
}
