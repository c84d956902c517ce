package com.netflix.games.player.access;

import java.util.Objects;

/**
 * A change of the player's access: the player who has access now and the one who had it before
 * (each null when no player had access).
 */
public final class PlayerAccessEvent {
    public enum EventType {
        ACCESS_LOST,
        ACCESS_GAINED,
        PLAYER_SWITCHED
    }

    private final PlayerAccessInfo current;
    private final PlayerAccessInfo previous;

    public PlayerAccessEvent(PlayerAccessInfo current, PlayerAccessInfo previous) {
        this.current = current;
        this.previous = previous;
    }

    public PlayerAccessInfo getCurrent() {
        return current;
    }

    public PlayerAccessInfo getPrevious() {
        return previous;
    }

    /**
     * What changed: no current player is a loss of access; a current player with no previous one, or
     * the same one again, is access gained; another player than before is a switch of player.
     */
    public EventType eventType() {
        if (current == null) {
            return EventType.ACCESS_LOST;
        }
        if (previous == null || Objects.equals(current.getPlayerId(), previous.getPlayerId())) {
            return EventType.ACCESS_GAINED;
        }
        return EventType.PLAYER_SWITCHED;
    }
}
