/*
 * Posts null to the model's image URI LiveData, only when file is non-null.
 */
package com.syrotec.internal.main.presentation.viewmodel

import java.io.File

@Suppress("FunctionNaming")
suspend fun updateTopicWork(
    file: File?,
    model: TopicSettingsViewModel
) {
    file?.let { model.imageUriLiveData.postValue(null) }
}
