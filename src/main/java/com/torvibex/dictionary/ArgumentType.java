/*
 * Four constants chosen by a translation screen's "type" argument; the enum carries no state or
 * behavior beyond them.
 */
package com.torvibex.dictionary;

/**
 * What the "type" argument of a translation screen asks for: several items as tabs, one item, a
 * search by the item's text, or adding the item's word.
 */
public enum ArgumentType {
    ITEMS,
    ITEM,
    WORD,
    ADD
}
