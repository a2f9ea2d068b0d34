/*
 * A plain View subclass built from a context, with no added behavior.
 */
package app.widget

import android.content.Context
import android.view.View

class ChildView(context: Context) : View(context)
