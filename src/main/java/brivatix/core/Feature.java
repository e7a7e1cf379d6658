package brivatix.core;

/**
 * Editor tools a licence can grant. SdkHelper.checkFeature compares against the licence's list.
 */
public enum Feature {
    ADJUSTMENTS, BRUSH, FILTER, FOCUS, FRAME, OVERLAY, TEXT, TRANSFORM
}
