/*
 * Creates one morphology engine for the dictionary when built and returns that same engine on
 * every call.
 */
package com.evrivo.core;

import com.evrivo.wrappers.morpho.MorphoEngine;

/**
 * The morphology part of a base; present only when the base has morphology lists.
 */
public final class MorphoModule {

    private final MorphoEngine engine;

    MorphoModule(Dictionary dictionary) {
        this.engine = new MorphoEngine(dictionary);
    }

    public MorphoEngine getEngine() {
        return engine;
    }
}
