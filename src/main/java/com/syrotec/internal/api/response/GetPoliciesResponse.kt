/*
 * Holds the policy list, which stays empty unless it is set.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetPoliciesResponse {
	var policies: List<PolicyResponse> = listOf()
}
