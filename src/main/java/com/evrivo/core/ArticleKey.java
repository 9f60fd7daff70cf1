/*
 * Immutable pair of source and target language. Its string form, "src>dst", is built from the
 * language tags and parsed back by the String constructor. Equality and hashing both go through
 * that string, so two keys are equal exactly when their tag strings match. Either side may be
 * null: it prints as empty in the key and as "?" in the title.
 */
package com.evrivo.core;

import java.io.Serializable;

/**
 * A translation direction: source and target language, written as "en>de" by toString and read
 * back by the String constructor.
 */
public final class ArticleKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private final DeviceInfo source;
    private final DeviceInfo target;

    public ArticleKey(DeviceInfo source, DeviceInfo target) {
        this.source = source;
        this.target = target;
    }

    public ArticleKey(int sourceId, int targetId) {
        this(DeviceInfo.fromId(sourceId), DeviceInfo.fromId(targetId));
    }

    public ArticleKey(String key) {
        int dash = key.indexOf('>');
        // Without '>' the whole string is the source and the target is null; "en>de" splits at
        // index 2 into "en" and "de".
        this.source = DeviceInfo.fromCode(dash < 0 ? key : key.substring(0, dash));
        this.target = dash < 0 ? null : DeviceInfo.fromCode(key.substring(dash + 1));
    }

    /** The language of the words (the source language). */
    public DeviceInfo getLanguage() {
        return source;
    }

    public DeviceInfo getSource() {
        return source;
    }

    public DeviceInfo getSourceLanguage() {
        return source;
    }

    public DeviceInfo getTarget() {
        return target;
    }

    public DeviceInfo getTargetLanguage() {
        return target;
    }

    public String getTitle() {
        return (source != null ? source.displayName : "?") + " - " + (target != null ? target.displayName : "?");
    }

    @Override
    public boolean equals(Object o) {
        // Comparing through toString lets a key parsed from a string and one built from ids match
        // whenever their tags agree.
        return o instanceof ArticleKey && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return (source != null ? source.tag : "") + ">" + (target != null ? target.tag : "");
    }
}
