package com.syrotec.internal.main.presentation.viewmodel

// 既定の処理(何もしない)
suspend fun initialFetchWithProgressBlock(value: Any?) = Unit
