package cyou.rimuru.mrityu.mc1201.boss.rig;

import java.util.Arrays;

/** A skeleton: its bone names in order. */
public final class Skeleton {
    public final String[] bones;

    public Skeleton(String... bones) {
        this.bones = bones;
    }

    /** The index of the named bone, or -1 when the skeleton lacks it. */
    public int indexOf(String bone) {
        return Arrays.asList(bones).indexOf(bone);
    }
}
