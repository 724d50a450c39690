/*
 * Supplies a fixed list of bundled libraries with the name of each one's licence.
 */
package licensedata

import app.licenses.model.LicenseDetails

/**
 * The open-source libraries the app ships with, each with the licence it is published under.
 */
object LicenseRepository {

    /**
     * All ten entries share this one licence name.
     */
    private const val APACHE_2 = "Apache License, Version 2.0"

    /**
     * Builds a new list on each call, in the order written; the third value of each entry is null.
     */
    fun getLicenses(): List<LicenseDetails> = listOf(
        LicenseDetails("AndroidX", APACHE_2, null),
        LicenseDetails("Material Components for Android", APACHE_2, null),
        LicenseDetails("Gson", APACHE_2, null),
        LicenseDetails("Guava", APACHE_2, null),
        LicenseDetails("Lottie", APACHE_2, null),
        LicenseDetails("OkHttp", APACHE_2, null),
        LicenseDetails("Okio", APACHE_2, null),
        LicenseDetails("Volley", APACHE_2, null),
        LicenseDetails("Sticky Headers RecyclerView", APACHE_2, null),
        LicenseDetails("Tink", APACHE_2, null)
    )
}
