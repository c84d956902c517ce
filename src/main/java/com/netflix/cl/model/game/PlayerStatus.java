package com.netflix.cl.model.game;

/**
 * What a player identities request found for one player.
 */
public enum PlayerStatus {
    ok,
    notFound,
    unavailable
}
