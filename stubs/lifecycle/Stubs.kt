// Stand-in for a lifecycle library's owner type, handed in by a caller.
package lifecycle

interface LifecycleHost
