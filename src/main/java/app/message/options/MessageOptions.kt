/*
 * Common type for the per-kind message option classes.
 */
package app.message.options

/**
 * Being sealed, direct implementations must live in this module and package.
 */
sealed interface MessageOptions
