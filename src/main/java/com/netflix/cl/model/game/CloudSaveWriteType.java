package com.netflix.cl.model.game;

/**
 * The kind of a cloud save write.
 */
public enum CloudSaveWriteType {
    saveSlot,
    deleteSlot,
    resolveSlotLocal,
    resolveSlotRemote
}
