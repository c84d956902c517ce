package com.netflix.cl.model.game;

/**
 * Where a cloud save slot's current data is: only local, as on the server, or in conflict.
 */
public enum SlotStatus {
    local,
    remote,
    conflict
}
