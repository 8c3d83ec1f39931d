// Stand-in for MaterialDrawer's slider view (com.mikepenz:materialdrawer, not served here): the
// vertical panel placed inside a DrawerLayout; drawerLayout is that DrawerLayout, if any.
package com.mikepenz.materialdrawer.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.drawerlayout.widget.DrawerLayout

class MaterialDrawerSliderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
    }

    val drawerLayout: DrawerLayout?
        get() = parent as? DrawerLayout
}
