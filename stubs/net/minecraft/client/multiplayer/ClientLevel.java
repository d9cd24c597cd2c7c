// Stand-in for the game's client level: its entities by id and its game time.
package net.minecraft.client.multiplayer;

import it.unimi.dsi.fastutil.ints.Int2ObjectLinkedOpenHashMap;

import java.util.Collection;

import net.minecraft.world.entity.Entity;

public class ClientLevel {
    private final Int2ObjectLinkedOpenHashMap<Entity> entities = new Int2ObjectLinkedOpenHashMap<>();
    /** Advanced by the host once a tick. */
    public long gameTime;

    public Entity m_6815_(int id) {
        return entities.get(id);
    }

    public long m_46467_() {
        return gameTime;
    }

    public void addEntity(Entity entity) {
        entities.put(entity.id, entity);
    }

    public void removeEntity(int id) {
        entities.remove(id);
    }

    public Collection<Entity> entities() {
        return entities.values();
    }
}
