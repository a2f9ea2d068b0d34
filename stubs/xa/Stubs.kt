// Stand-in for a member-less class picked at SDK 28 and up.
package xa

class h_2
