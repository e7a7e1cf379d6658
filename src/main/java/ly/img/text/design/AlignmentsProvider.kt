package ly.img.text.design

/**
 * Supplies the alignment choices to the random picker in FontObviLix.
 */
internal val AlignmentsProvider = { FontObviLix.ALIGNMENTS }
