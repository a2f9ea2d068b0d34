// Stand-in for Compose's position converter: screen offsets to the view's own.
package n4

import android.view.View
import com.google.android.gms.internal.mlkit_vision_face_bundled.fe_2
import l5.q_2

class u_2(private val view: View) {
    fun G(offset: Long): Long {
        val loc = IntArray(2)
        view.getLocationOnScreen(loc)
        return fe_2.a(q_2.b(offset) - loc[0], q_2.c(offset) - loc[1])
    }
}
