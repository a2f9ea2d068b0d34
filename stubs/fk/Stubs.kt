// Stand-in for the repackaged Continuation type.
package fk

typealias i_2 = kotlin.coroutines.Continuation<Any?>
