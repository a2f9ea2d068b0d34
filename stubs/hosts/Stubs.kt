// Stand-in for a host context type, handed in by a caller and not kept.
package hosts

interface HostContext
