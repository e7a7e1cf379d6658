package support.util.math;

/**
 * The SDK's math helpers (common.util.math.MathUtils) under the package the filter preview imports.
 */
public class MathUtils extends common.util.math.MathUtils {
}
