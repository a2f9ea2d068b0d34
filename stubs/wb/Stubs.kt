// Stand-in for the Wallet library's parcel writer.
package wb

import android.os.IInterface
import android.os.Parcel
import android.os.Parcelable

object a_2 {
    @JvmStatic
    fun b(parcel: Parcel, value: Parcelable?) = mb.b_2.b(parcel, value)

    @JvmStatic
    fun c(parcel: Parcel, value: IInterface?) = parcel.writeStrongBinder(value?.asBinder())
}
