package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.domain.model.MessagesWindow

/**
 * What the messages screen shows: the windows of messages.
 */
typealias MessageUI = MessagesWindow
