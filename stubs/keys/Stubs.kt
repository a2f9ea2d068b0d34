// Stand-in for Tink's Key type: an alias of the real one.
package keys

typealias ParsedKey = com.google.crypto.tink.Key
