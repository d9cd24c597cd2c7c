// Stand-in for the game client: only the members the mod's client code calls.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;

public class Minecraft {
    private static Minecraft instance;

    /** The level the client is in, or null. */
    public ClientLevel f_91073_;
    public boolean paused;
    /** Whether an integrated (local) server runs in this game. */
    public boolean localServer;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public boolean m_91104_() {
        return paused;
    }

    public boolean m_91090_() {
        return localServer;
    }
}
