// Stand-in for a Flutter text-input interface with no members used here.
package io.flutter.plugin.editing

interface a_2
