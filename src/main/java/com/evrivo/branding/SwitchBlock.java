/*
 * All five fields are final and are set once by the constructor. The arrays are stored by
 * reference, not copied, so later writes to them by whoever built the block show through to every
 * reader.
 */
package com.evrivo.branding;

/**
 * State of the expand/collapse-all button of an article: whether it is shown, its icon and id, and
 * the block states it sets with the blocks it changes.
 */
public final class SwitchBlock {
    public final boolean enabled;
    public final int iconId;
    public final int stateId;
    public final int[] values;
    public final boolean[] changed;

    public SwitchBlock(boolean enabled, int iconId, int stateId, int[] values, boolean[] changed) {
        this.enabled = enabled;
        this.iconId = iconId;
        this.stateId = stateId;
        this.values = values;
        this.changed = changed;
    }
}
