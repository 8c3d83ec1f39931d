// Stand-in for FancyShowCaseView's dismiss listener (me.toptas.fancyshowcase, not served here).
package me.toptas.fancyshowcase.listener

interface DismissListener {
    fun onDismiss(id: String?)

    fun onSkipped(id: String?)
}
