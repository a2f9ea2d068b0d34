package app.support

import android.os.Trace
import java.lang.reflect.Method

object TraceMethods {
    @JvmField val beginSectionMethod: Method? =
        runCatching { Trace::class.java.getMethod("beginSection", String::class.java) }.getOrNull()
}
