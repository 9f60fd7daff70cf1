/*
 * Callback told whether an item has just become selected or deselected.
 */
package com.quaridex.container;

public interface SelectionListener {

  void onSelectionChanged(boolean nowSelected);
}
