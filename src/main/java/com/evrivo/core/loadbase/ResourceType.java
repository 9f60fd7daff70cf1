/*
 * Two constants; LoadBaseController.getFiles(type) filters resources by them.
 */
package com.evrivo.core.loadbase;

/**
 * The kinds of base files the missing-bases screen lists: the word base and the sound base.
 */
public enum ResourceType {
    WORDS, SOUND
}
