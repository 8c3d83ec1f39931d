package net.dorbeza.redditodicittadinanza.sfl.guide

import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize
import android.os.Parcelable

@Keep
@Parcelize
data class QuestionAndAnswer(
    val question: String,
    val answer: String
) : Parcelable
