/*
 * Orders CountryCode items by countryName; the casts throw for any other type.
 */
package app.countrycode.ui

import app.chat.model.CountryCode

class CountryNameComparator<T> : Comparator<T> {
    override fun compare(lhs: T, rhs: T): Int {
        return compareValues((lhs as CountryCode).countryName, (rhs as CountryCode).countryName)
    }
}
