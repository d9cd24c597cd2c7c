package cyou.rimuru.mrityu.mc1201.boss.rig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** An animation clip: for each of its tracks, a bone's keyframes of tick, x, y and z. */
public final class III1 {
    /** The clip's length in ticks. */
    public final int int_;
    private final Map<Integer, List<double[]>> if_ = new LinkedHashMap<>();

    public III1(int length) {
        this.int_ = length;
    }

    /** The skeleton index of each track. */
    public int[] do_() {
        return if_.keySet().stream().mapToInt(Integer::intValue).toArray();
    }

    /** Adds each track at {@code tick}, interpolated between its keyframes, times weight, into out. */
    public void do__6(double tick, double weight, IIlI out) {
        for (Map.Entry<Integer, List<double[]>> track : if_.entrySet()) {
            List<double[]> keys = track.getValue();
            int next = 0;
            while (next < keys.size() && keys.get(next)[0] <= tick) {
                next++;
            }
            double[] from = keys.get(Math.max(next - 1, 0));
            double[] to = keys.get(Math.min(next, keys.size() - 1));
            double t = to[0] == from[0] ? 0.0 : (tick - from[0]) / (to[0] - from[0]);
            for (int axis = 1; axis <= 3; axis++) {
                out.do_[track.getKey() * 3 + axis - 1] += (from[axis] + (to[axis] - from[axis]) * t) * weight;
            }
        }
    }

    /**
     * Reads clips from plain text: a {@code name length} line opens each clip, then
     * {@code bone tick x y z} lines give its keyframes, in tick order for each bone.
     */
    public static Map<String, III1> do__2(IIIl skeleton, InputStream stream) throws IOException {
        Map<String, III1> clips = new LinkedHashMap<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
        III1 clip = null;
        String line;
        for (int number = 1; (line = reader.readLine()) != null; number++) {
            if (line.isBlank()) {
                continue;
            }
            String[] parts = line.trim().split("\\s+");
            if (parts.length == 2) {
                clip = new III1(Integer.parseInt(parts[1]));
                clips.put(parts[0], clip);
                continue;
            }
            int bone = skeleton.do__2(parts[0]);
            if (parts.length != 5 || clip == null || bone < 0) {
                throw new IllegalArgumentException("line " + number + ": " + line);
            }
            double[] key = new double[4];
            for (int index = 0; index < 4; index++) {
                key[index] = Double.parseDouble(parts[index + 1]);
            }
            clip.if_.computeIfAbsent(bone, b -> new ArrayList<>()).add(key);
        }
        return clips;
    }
}
