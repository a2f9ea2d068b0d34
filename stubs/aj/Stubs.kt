// Stand-in for the Toolbar's menu-view click listener; z is the Toolbar.
package aj

class i_2(@JvmField val z: Any?)
