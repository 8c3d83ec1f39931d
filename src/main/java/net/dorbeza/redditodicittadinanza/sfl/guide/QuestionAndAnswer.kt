/*
 * Holds one question and its answer as a Parcelable value, written field by field and rebuilt by
 * CREATOR.
 */
package net.dorbeza.redditodicittadinanza.sfl.guide

import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize
import android.os.Parcel
import android.os.Parcelable

// The build applies no Parcelize compiler plugin, so the Parcelable members are written out here.
@Keep
@Parcelize
data class QuestionAndAnswer(
    val question: String,
    val answer: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(question)
        dest.writeString(answer)
    }

    companion object CREATOR : Parcelable.Creator<QuestionAndAnswer> {
        /**
         * Reads the strings in the same order writeToParcel wrote them; a null string becomes "".
         */
        override fun createFromParcel(source: Parcel): QuestionAndAnswer =
            QuestionAndAnswer(source.readString() ?: "", source.readString() ?: "")

        /**
         * Slots start as null, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int): Array<QuestionAndAnswer?> = arrayOfNulls(size)
    }
}
