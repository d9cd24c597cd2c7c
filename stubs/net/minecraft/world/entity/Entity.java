// Stand-in for the game's entity: id, UUID, position, yaw and a removed mark.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;

public class Entity {
    public final ClientLevel level;
    public final int id;
    public final UUID uuid;
    public double x;
    public double y;
    public double z;
    public float yaw;
    public boolean removed;

    public Entity(ClientLevel level, int id, UUID uuid) {
        this.level = level;
        this.id = id;
        this.uuid = uuid;
    }
}
