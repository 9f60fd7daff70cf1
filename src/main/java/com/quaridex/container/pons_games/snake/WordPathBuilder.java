/*
 * Lays the fragment's answer word onto the 5x5 grid as a random path of cells that touch side by
 * side. It writes one letter per cell, records each letter's row and column in the fragment's
 * answer arrays, and collects the path's cells in order.
 */
package com.quaridex.container.pons_games.snake;

import android.view.View;
import android.widget.TextView;

import java.util.LinkedList;

final class WordPathBuilder {
    final SnakeFragment fragment;
    /**
     * The cells of the current path in letter order; each failed branch removes its own cell, so
     * after a failed attempt from a start cell the list is empty again.
     */
    LinkedList<View> selectedCells;

    WordPathBuilder(SnakeFragment fragment) {
        this.fragment = fragment;
        this.selectedCells = new LinkedList();
    }

    /**
     * Behaves exactly like the one-argument constructor; the byte argument is ignored.
     */
    WordPathBuilder(SnakeFragment fragment, byte unused) {
        this(fragment);
    }

    /**
     * Tries random start cells until placeWord succeeds, then returns the path list, whose length
     * equals the answer length.
     */
    LinkedList build() {
        // The 5x5 grid holds at most 25 letters
        if (fragment.answer.length() > 25) {
            fragment.answer = fragment.answer.substring(0, 25);
        }
        // Retry from random start cells until the whole word fits as a path
        while (!placeWord(fragment.random.nextInt(5), fragment.random.nextInt(5), fragment.answer, 0)) {
        }
        return selectedCells;
    }

    /**
     * Depth-first search with backtracking: the word must be non-empty, pos is the index of its
     * first letter in the full answer, and the method returns true once the last letter is placed.
     */
    final boolean placeWord(int x, int y, String word, int pos) {
        ((TextView) this.fragment.cells[y][x]).setText(word.substring(0, 1).toLowerCase());
        this.selectedCells.add(this.fragment.cells[y][x]);
        this.fragment.answerRows[pos] = y;
        this.fragment.answerColumns[pos] = x;
        if (word.length() == 1) {
            return true;
        }
        // Random order of the four directions, without repeats
        int[] random = new int[4];
        // Rejection sampling: a draw that repeats an earlier one decrements k, so the same slot
        // draws again; for example, draws 2 then 2 redraw the second slot until it gets a new
        // value.
        for (int k = 0; k < 4; k++) {
            random[k] = this.fragment.random.nextInt(4);
            for (int prev = 0; prev < k; prev++) {
                if (random[k] == random[prev]) {
                    k--;
                    break;
                }
            }
        }
        int[] vx = {1, -1, 0, 0};
        int[] vy = {0, 0, 1, -1};
        for (int k = 0; k < 4; k++) {
            int dir = random[k];
            int i = x + vx[dir];
            int j = y + vy[dir];
            // The bounds check comes first, so the cell lookup never leaves the grid, and cells
            // already on the path are never reused.
            if (i >= 0 && i < 5 && j >= 0 && j < 5 && !this.selectedCells.contains(this.fragment.cells[j][i])
                    && placeWord(i, j, word.substring(1, word.length()), pos + 1)) {
                return true;
            }
        }
        this.selectedCells.remove(this.fragment.cells[y][x]);
        return false;
    }
}
