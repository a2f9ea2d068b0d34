// Stand-in for a continuation alias.
package resumption

typealias Resumable = kotlin.coroutines.Continuation<Any?>
