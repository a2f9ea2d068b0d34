// Stand-in for the Wallet card-recognition request.
package gc

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

class i_2(@JvmField val fields: Bundle) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeBundle(fields)
}
