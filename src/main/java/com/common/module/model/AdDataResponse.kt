/*
 * Holds an error flag, ad lists per category and an optional status change. Every field has a
 * default, so each class has a no-argument constructor.
 */
package com.common.module.model

/** The ad server's answer, read by Gson. */
data class AdDataResponse(
    val isError: Boolean = false,
    val data: List<AdCategory>? = null,
    val changeStatus: ChangeStatus? = null
) {
    data class AdCategory(val adsOfThisCategory: List<Any>? = null)

    /** The app's new status: the app to promote and its store link. */
    data class ChangeStatus(
        val appLogo: String? = null,
        val description: String? = null,
        val buttonText: String? = null,
        val playStoreUrl: String? = null
    )
}
