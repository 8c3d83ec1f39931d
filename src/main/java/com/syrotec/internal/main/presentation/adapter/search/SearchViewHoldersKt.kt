package com.syrotec.internal.main.presentation.adapter.search
