/*
 * Names twelve operation stages, LOAD first and SHOW last.
 */
package app.operation;

public enum OperationStage {
  LOAD,
  ENHANCEMENT,
  FILTER,
  FOCUS,
  ADJUST,
  COLOR_ADJUSTMENT,
  TRANSFORM,
  CROP,
  BACKDROP,
  LAYER,
  SAVE,
  SHOW
}
