/*
 * ItemListView calls this after it has recorded the clicked position as its selected position.
 */
package com.evrivo.core.list;

/**
 * Told when a row of an ItemListView is clicked.
 */
public interface AdapterItemListener {
    void onItemClick(ItemListView listView, int position);
}
