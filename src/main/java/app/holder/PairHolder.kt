package app.holder

/** A lambda's two captures. */
class PairHolder(@JvmField val first: Any?, @JvmField val second: Any?)
