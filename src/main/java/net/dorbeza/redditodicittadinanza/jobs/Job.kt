/*
 * Holds one job listing as immutable, non-null properties; every constructor argument is required,
 * including the fields typed Any, and the data class derives equals, hashCode, copy and toString
 * from all of them.
 */
package net.dorbeza.redditodicittadinanza.jobs

import androidx.annotation.Keep
import java.util.Date

/**
 * Keep stops code shrinking from removing or renaming this class and its members, so code that
 * looks them up by name still finds them.
 */
@Keep data class Job(
    val url: String,
    val uid: String,
    val dateCaption: String,
    val dateUpdated: Date,
    val salary: String,
    val estimatedSalary: Any,
    val content: String,
    val fullContent: String,
    val position: String,
    val isNew: Boolean,
    val isPremium: Boolean,
    val isEasyApply: Boolean,
    val isRemoteJob: Boolean,
    val isResumeRequired: Boolean,
    val isAdvertLabel: Boolean,
    val isFavorite: Boolean,
    val destination: Int,
    val company: Company,
    val location: Location,
    val similarGroupId: String,
    val impressionId: String,
    val recommendId: Any,
    val alreadyAppliedText: Any,
    val hasFewApplies: Boolean,
    val hasQuestions: Boolean,
    val projectLogoUrl: Any,
    val jobType: Any,
    val isDeleted: Boolean,
    val robots: String,
    val tags: List<Any>,
    val highlightTags: List<Any>,
    val isDteJob: Boolean
)
