/*
 * Names every combination of five Android view states and picks the combination that best fits a
 * queried state set. The constants are ordered like a binary count: window focused is 1, selected
 * 2, focused 4, enabled 8 and pressed 16. Each ordinal is therefore the sum of the states its
 * constant holds. A constant always comes after any constant whose states are a strict subset of
 * its own. The order of ids inside the query array does not affect matching.
 */
package app.render.blend;

import android.util.StateSet;

public enum DrawableState {
  EMPTY_STATE_SET,
  WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused),
  SELECTED_STATE_SET(android.R.attr.state_selected),
  SELECTED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused, android.R.attr.state_selected),
  FOCUSED_STATE_SET(android.R.attr.state_focused),
  FOCUSED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused, android.R.attr.state_focused),
  FOCUSED_SELECTED_STATE_SET(android.R.attr.state_selected, android.R.attr.state_focused),
  FOCUSED_SELECTED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused, android.R.attr.state_selected,
      android.R.attr.state_focused),
  ENABLED_STATE_SET(android.R.attr.state_enabled),
  ENABLED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused, android.R.attr.state_enabled),
  ENABLED_SELECTED_STATE_SET(android.R.attr.state_selected, android.R.attr.state_enabled),
  ENABLED_SELECTED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused, android.R.attr.state_selected,
      android.R.attr.state_enabled),
  ENABLED_FOCUSED_STATE_SET(android.R.attr.state_focused, android.R.attr.state_enabled),
  ENABLED_FOCUSED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused, android.R.attr.state_focused,
      android.R.attr.state_enabled),
  ENABLED_FOCUSED_SELECTED_STATE_SET(android.R.attr.state_selected, android.R.attr.state_focused,
      android.R.attr.state_enabled),
  ENABLED_FOCUSED_SELECTED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused,
      android.R.attr.state_selected, android.R.attr.state_focused, android.R.attr.state_enabled),
  PRESSED_STATE_SET(android.R.attr.state_pressed),
  PRESSED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused, android.R.attr.state_pressed),
  PRESSED_SELECTED_STATE_SET(android.R.attr.state_selected, android.R.attr.state_pressed),
  PRESSED_SELECTED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused, android.R.attr.state_selected,
      android.R.attr.state_pressed),
  PRESSED_FOCUSED_STATE_SET(android.R.attr.state_focused, android.R.attr.state_pressed),
  PRESSED_FOCUSED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused, android.R.attr.state_focused,
      android.R.attr.state_pressed),
  PRESSED_FOCUSED_SELECTED_STATE_SET(android.R.attr.state_selected, android.R.attr.state_focused,
      android.R.attr.state_pressed),
  PRESSED_FOCUSED_SELECTED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused,
      android.R.attr.state_selected, android.R.attr.state_focused, android.R.attr.state_pressed),
  PRESSED_ENABLED_STATE_SET(android.R.attr.state_enabled, android.R.attr.state_pressed),
  PRESSED_ENABLED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused, android.R.attr.state_enabled,
      android.R.attr.state_pressed),
  PRESSED_ENABLED_SELECTED_STATE_SET(android.R.attr.state_selected, android.R.attr.state_enabled,
      android.R.attr.state_pressed),
  PRESSED_ENABLED_SELECTED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused,
      android.R.attr.state_selected, android.R.attr.state_enabled, android.R.attr.state_pressed),
  PRESSED_ENABLED_FOCUSED_STATE_SET(android.R.attr.state_focused, android.R.attr.state_enabled,
      android.R.attr.state_pressed),
  PRESSED_ENABLED_FOCUSED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused, android.R.attr.state_focused,
      android.R.attr.state_enabled, android.R.attr.state_pressed),
  PRESSED_ENABLED_FOCUSED_SELECTED_STATE_SET(android.R.attr.state_selected, android.R.attr.state_focused,
      android.R.attr.state_enabled, android.R.attr.state_pressed),
  PRESSED_ENABLED_FOCUSED_SELECTED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused,
      android.R.attr.state_selected, android.R.attr.state_focused, android.R.attr.state_enabled,
      android.R.attr.state_pressed);

  /**
   * Holds the attribute ids the constant requires. It is empty for EMPTY_STATE_SET, which
   * StateSet.stateSetMatches treats as matching any query.
   */
  public final int[] stateIds;

  /**
   * Varargs lets each constant list its ids inline, and the array is stored as passed, with no
   * sorting or copying.
   */
  DrawableState(int... resStateSet) {
    stateIds = resStateSet;
  }

  // The last matching state in the given order wins.
  public static DrawableState findBestState(int[] query, DrawableState[] states) {
    // Stays null when states is empty or when nothing matches.
    DrawableState bestState = null;
    for (DrawableState state : states) {
      // This is true when every id in stateIds is present in query; extra ids in query do not
      // prevent a match.
      if (StateSet.stateSetMatches(state.stateIds, query)) {
        for (int value : state.stateIds) {
          boolean isQueried = false;
          for (int queryValue : query) {
            if (queryValue == value) {
              isQueried = true;
              break;
            }
          }
          if (!isQueried) {
            break;
          }
        }
        // Each match overwrites the one before it. With values() as states, the query
        // {state_enabled, state_pressed} matches EMPTY_STATE_SET (0), ENABLED_STATE_SET (8),
        // PRESSED_STATE_SET (16) and PRESSED_ENABLED_STATE_SET (24). The last of these, 24, is
        // returned, and it is the most specific fit.
        bestState = state;
      }
    }
    // The result may be null, so callers have to handle that case.
    return bestState;
  }
}
