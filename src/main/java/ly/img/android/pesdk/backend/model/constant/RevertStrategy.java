package ly.img.android.pesdk.backend.model.constant;

/**
 * How Settings saves and restores a @RevertibleField: PRIMITIVE keeps the value itself,
 * CLONE_REVERT a parcel copy, REVERTIBLE_INTERFACE goes through ValueHolder, SETTINGS_LIST_REVERT
 * snapshots each layer of a layer list.
 */
public enum RevertStrategy {
    PRIMITIVE, CLONE_REVERT, REVERTIBLE_INTERFACE, SETTINGS_LIST_REVERT
}
