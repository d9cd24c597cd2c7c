/*
 * Checks three things on a two-bone skeleton. Clip.read parses clips, and addTo interpolates,
 * clamps and weights keyframes into a Pose. clear and blend touch only the listed bones, and
 * malformed key lines throw.
 */
package cyou.rimuru.mrityu.mc1201.boss.rig;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.jupiter.api.Test;

class RigTest {
    private final Skeleton skeleton = new Skeleton("root", "arm");

    private Map<String, Clip> read(String text) throws IOException {
        return Clip.read(skeleton, new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    void clipIsSampledIntoAPoseAndBlended() throws IOException {
        Clip clip = read("wave 20\narm 0 0 0 0\narm 10 10 20 30\n\nroot 5 1 2 3\n").get("wave");
        // Tracks keep first-appearance order, so arm (1) comes before root (0).
        assertArrayEquals(new int[]{1, 0}, clip.bones());

        Pose sample = new Pose(2);
        // At tick 5, arm is halfway between its keys, giving 5, 10, 15. Root has one key, so t is
        // 0 and its key is 1, 2, 3. Doubling gives 2, 4, 6 and 10, 20, 30.
        clip.addTo(5.0, 2.0, sample);
        assertArrayEquals(new double[]{2, 4, 6, 10, 20, 30}, sample.values);
        sample.clear(new int[]{0});
        // Tick 25 is past arm's last key, so 10, 20, 30 is added again. Root was cleared and gets
        // 1, 2, 3.
        clip.addTo(25.0, 1.0, sample);
        assertArrayEquals(new double[]{1, 2, 3, 20, 40, 60}, sample.values);

        Pose pose = new Pose(2);
        pose.values[0] = 4.0;
        pose.values[3] = 4.0;
        pose.blend(sample, new int[]{0}, 0.5, 0.25);
        // For bone 0, 4*0.5+1*0.25 is 2.25, then 0.5 and 0.75; bone 1 keeps 4, 0, 0.
        assertArrayEquals(new double[]{2.25, 0.5, 0.75, 4, 0, 0}, pose.values);
    }

    @Test
    void malformedClipThrows() {
        // Four fields, an unknown bone, and a key line before any clip header.
        assertThrows(IllegalArgumentException.class, () -> read("wave 20\narm 0 1 2\n"));
        assertThrows(IllegalArgumentException.class, () -> read("wave 20\nleg 0 1 2 3\n"));
        assertThrows(IllegalArgumentException.class, () -> read("arm 0 1 2 3\n"));
    }
}
