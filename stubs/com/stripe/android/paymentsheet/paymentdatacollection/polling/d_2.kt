// Stand-in for a payment SDK's merged click-listener lambda.
package com.stripe.android.paymentsheet.paymentdatacollection.polling

import android.view.View
import app.layout.ParentClickBinder

class d_2(@JvmField val kind: Int, private val binder: ParentClickBinder) : View.OnClickListener {
    override fun onClick(v: View) = binder.action.run()
}
