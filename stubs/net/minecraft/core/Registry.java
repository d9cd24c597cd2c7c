// Stand-in for the game's registry: the key each registered value stands under.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<T, ResourceLocation> keys = new HashMap<>();

    public void register(ResourceLocation key, T value) {
        keys.put(value, key);
    }

    public ResourceLocation m_7981_(T value) {
        return keys.get(value);
    }
}
