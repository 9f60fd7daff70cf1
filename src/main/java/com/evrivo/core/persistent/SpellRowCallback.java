/*
 * Receives each spelling-statistics row that forEachInRange visits.
 */
package com.evrivo.core.persistent;

import com.quaridex.container.spell_game.SpellWord;

public interface SpellRowCallback {

	void accept(final SpellWord item);

}
