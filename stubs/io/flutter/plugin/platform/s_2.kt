// Stand-in for a Flutter platform-plugin class that forwards a flag.
package io.flutter.plugin.platform

class s_2(private val onFlag: (Boolean) -> Unit) {
    fun e(flag: Boolean) = onFlag(flag)
}
