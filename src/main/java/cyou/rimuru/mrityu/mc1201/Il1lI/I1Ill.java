package cyou.rimuru.mrityu.mc1201.Il1lI;

import java.util.UUID;

/**
 * Boss sync packet: action (0 spawn, 1 update, 2 update that snaps, 3 remove), entity id,
 * boss type, the boss's UUID, x/y/z, yaw and the boss's payload bytes.
 */
public record I1Ill(int for_, int do__4, int if_, UUID do__5, double do__6, double if__2, double for__2,
        float do__7, byte[] do__8) {
}
