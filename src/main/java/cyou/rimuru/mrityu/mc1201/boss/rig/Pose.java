package cyou.rimuru.mrityu.mc1201.boss.rig;

import java.util.Arrays;

/** A pose: three values a bone. */
public final class Pose {
    public final double[] values;

    public Pose(int bones) {
        this.values = new double[bones * 3];
    }

    /** Zeroes the given bones. */
    public void clear(int[] bones) {
        for (int bone : bones) {
            Arrays.fill(values, bone * 3, bone * 3 + 3, 0.0);
        }
    }

    /** Each value of the given bones becomes value * keep + from's value * take. */
    public void blend(Pose from, int[] bones, double keep, double take) {
        for (int bone : bones) {
            for (int index = bone * 3; index < bone * 3 + 3; index++) {
                values[index] = values[index] * keep + from.values[index] * take;
            }
        }
    }
}
