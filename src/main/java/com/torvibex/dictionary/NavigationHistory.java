/*
 * Keeps one list's drill-down position: a path of integer indices and a stack of word items, each
 * paired with a saved list state, together with the list and its adapter. pushPath builds a new
 * path from a copy with one index added, and popPath drops the last index. enqueue and dequeue
 * both work at the front of the queue, so the queue acts as a last-in-first-out stack. skipEntry
 * drops one pair and one index together, which keeps the two in step.
 */
package com.torvibex.dictionary;

import android.os.Parcelable;
import android.util.Pair;

import com.evrivo.core.WordItem;
import com.evrivo.core.list.ItemListView;
import com.evrivo.core.adapter.WordListAdapter;

import java.util.Arrays;
import java.util.LinkedList;

public final class NavigationHistory {
	public NavigationHistory(ItemListView itemlistview, WordListAdapter datasource) {
		list = itemlistview;
		dataSource = datasource;
		path = new LinkedList<Integer>();
		queue = new LinkedList<Pair<WordItem, Parcelable>>();
	}

	public final LinkedList<Integer> setPath(LinkedList<Integer> linkedlist) {
		// The same list object is stored, not a copy, so later changes to the argument show up
		// here.
		path = linkedlist;
		return path;
	}

	/**
	 * Copying leaves the caller's list untouched; [2, 5] with 7 gives a new path [2, 5, 7].
	 */
	public final LinkedList<Integer> pushPath(LinkedList<Integer> linkedlist,
			int i) {
		path = new LinkedList<Integer>(linkedlist);
		path.add(Integer.valueOf(i));
		return path;
	}

	public final void enqueue(WordItem worditem, Parcelable parcelable) {
		// addFirst paired with removeFirst means the most recent pair comes out first.
		queue.addFirst(new Pair<WordItem, Parcelable>(worditem, parcelable));
	}

	public final boolean hasPath() {
		return !path.isEmpty();
	}

	/**
	 * On an empty path remove(-1) throws IndexOutOfBoundsException, so callers check hasPath
	 * first.
	 */
	public final LinkedList<Integer> popPath() {
		path.remove(path.size() - 1);
		return path;
	}

	public final LinkedList<Integer> getPath() {
		return path;
	}

	public final Pair<WordItem, Parcelable> dequeue() {
		// removeFirst throws NoSuchElementException when the queue is empty.
		return queue.removeFirst();
	}

	public final void skipEntry() {
		dequeue();
		popPath();
	}

	public final void clear() {
		path.clear();
		queue.clear();
	}

	@Override
	public final java.lang.String toString() {
		StringBuilder stringbuilder = new StringBuilder(super.toString());
		stringbuilder.append(" path:").append(Arrays.toString(path.toArray()))
				.append(" queue.size: ").append(queue.size()).append(" list: ")
				.append(list);
		return stringbuilder.toString();
	}

	public WordListAdapter dataSource;
	public LinkedList<Pair<WordItem, Parcelable>> queue;
	public final ItemListView list;
	public boolean restoring;
	/**
	 * TabBar.selectTab writes this when the tab loses selection, and VerbTabSelectedListener reads
	 * it back when the tab is selected again.
	 */
	Parcelable savedState;
	private LinkedList<Integer> path;
}
