package com.quaridex.container;

/**
 * Callback for a single finished action.
 */
public interface CompletionListener {

  /**
   * Called when action is completed.
   */
  void onComplete();

}
