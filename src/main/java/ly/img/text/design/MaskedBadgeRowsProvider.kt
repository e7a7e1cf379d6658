/*
 * Supplies badgeRows to MaskedBadgeDesign's random row picker.
 */
package ly.img.text.design

internal val MaskedBadgeRowsProvider = { MaskedBadgeDesign.badgeRows }
