/*
 * Holds a single shared instance, created when the object is first accessed.
 */
package app.typeface

import com.google.android.gms.internal.mlkit_vision_face_bundled.db_2

object TypefaceFactory {
    @JvmField val impl: db_2 = db_2()
}
