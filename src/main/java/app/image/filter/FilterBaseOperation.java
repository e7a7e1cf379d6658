package app.image.filter;

import app.render.effect.operation.BaseShaderOperation;

/**
 * Listener collection of the filter preview operations (handler and flags set by applyTo).
 */
public abstract class FilterBaseOperation extends BaseShaderOperation {
}
