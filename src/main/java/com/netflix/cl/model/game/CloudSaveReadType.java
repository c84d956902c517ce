package com.netflix.cl.model.game;

/**
 * The kind of a cloud save read.
 */
public enum CloudSaveReadType {
    getIds,
    readId
}
