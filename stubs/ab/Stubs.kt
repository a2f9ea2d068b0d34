// Stand-ins for Flutter's AccessibilityChannel (e_2) and Play services' TelemetryData (r_2).
package ab

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

class e_2 {
    @JvmField var B: Any? = null
}

class r_2(@JvmField val fields: Bundle) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeBundle(fields)
}
