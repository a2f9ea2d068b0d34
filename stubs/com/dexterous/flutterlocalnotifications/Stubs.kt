// Stand-in for the notification plugin's permission-request listener.
package com.dexterous.flutterlocalnotifications

interface h_2 {
    fun a()

    fun g(value: Boolean)
}
