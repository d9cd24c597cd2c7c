package cyou.rimuru.mrityu.mc1201.network;

import java.util.UUID;

/** Erasure packet: the erased entity's id and UUID. */
public record ErasurePacket(int entityId, UUID uuid) {
}
