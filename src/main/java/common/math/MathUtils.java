package common.math;

/**
 * The SDK's math helpers (common.util.math.MathUtils) under the package the text-design layer imports.
 */
public class MathUtils extends common.util.math.MathUtils {
}
