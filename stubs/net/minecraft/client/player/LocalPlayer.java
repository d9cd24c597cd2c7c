// Stand-in for the game's local player: only what BossItemCheck calls.
package net.minecraft.client.player;

import net.minecraft.world.item.ItemStack;

public class LocalPlayer {
    private final ItemStack mainHand;

    public LocalPlayer(ItemStack mainHand) {
        this.mainHand = mainHand;
    }

    public ItemStack m_21205_() {
        return mainHand;
    }
}
