package cyou.rimuru.mrityu.mc1201.network;

import java.util.UUID;

/**
 * Boss sync packet: action (0 spawn, 1 update, 2 update that snaps, 3 remove), entity id,
 * boss type, the boss's UUID, x/y/z, yaw and the boss's payload bytes.
 */
public record BossSyncPacket(int action, int entityId, int type, UUID uuid, double x, double y, double z,
        float yaw, byte[] payload) {
}
