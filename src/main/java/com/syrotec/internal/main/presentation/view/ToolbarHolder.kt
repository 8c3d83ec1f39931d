/*
 * Lets a caller push a new title string to whatever holds the toolbar.
 */
package com.syrotec.internal.main.presentation.view

interface ToolbarHolder {
	fun updateTitle(title: String)
}
