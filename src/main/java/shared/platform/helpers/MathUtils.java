package shared.platform.helpers;

/**
 * The editor's helpers (common.util.math.MathUtils) under the name the text panel imports.
 */
public class MathUtils extends common.util.math.MathUtils {
}
