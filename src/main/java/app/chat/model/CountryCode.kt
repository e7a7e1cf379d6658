/*
 * Holds one country's dial code, name, flag and code, and is Serializable so it can travel in Java
 * serialization.
 */
package app.chat.model

import java.io.Serializable

data class CountryCode(
        val countryDialCode: String,
        val countryName: String,
        val countryFlag: String,
        val countryCode: String
) : Serializable
{

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CountryCode) return false

        if (countryDialCode != other.countryDialCode) return false
        if (countryName != other.countryName) return false
        if (countryFlag != other.countryFlag) return false
        if (countryCode != other.countryCode) return false

        return true
    }

    // Combines the same four fields that equals compares, so equal entries always hash alike.
    override fun hashCode(): Int {
        var result = countryDialCode.hashCode()
        result = 31 * result + countryName.hashCode()
        result = 31 * result + countryFlag.hashCode()
        result = 31 * result + countryCode.hashCode()
        return result
    }

}
