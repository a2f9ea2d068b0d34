// Stand-in for a member-less class picked below SDK 28.
package xe

class d_2
