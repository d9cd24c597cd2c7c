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
public final class Clip {
    /** The clip's length in ticks. */
    public final int length;
    private final Map<Integer, List<double[]>> tracks = new LinkedHashMap<>();

    public Clip(int length) {
        this.length = length;
    }

    /** The skeleton index of each track. */
    public int[] bones() {
        return tracks.keySet().stream().mapToInt(Integer::intValue).toArray();
    }

    /** Adds each track at {@code tick}, interpolated between its keyframes, times weight, into out. */
    public void addTo(double tick, double weight, Pose out) {
        for (Map.Entry<Integer, List<double[]>> track : tracks.entrySet()) {
            List<double[]> keys = track.getValue();
            int next = 0;
            while (next < keys.size() && keys.get(next)[0] <= tick) {
                next++;
            }
            double[] from = keys.get(Math.max(next - 1, 0));
            double[] to = keys.get(Math.min(next, keys.size() - 1));
            double t = to[0] == from[0] ? 0.0 : (tick - from[0]) / (to[0] - from[0]);
            for (int axis = 1; axis <= 3; axis++) {
                out.values[track.getKey() * 3 + axis - 1] += (from[axis] + (to[axis] - from[axis]) * t) * weight;
            }
        }
    }

    /**
     * Reads clips from plain text: a {@code name length} line opens each clip, then
     * {@code bone tick x y z} lines give its keyframes, in tick order for each bone.
     */
    public static Map<String, Clip> read(Skeleton skeleton, InputStream stream) throws IOException {
        Map<String, Clip> clips = new LinkedHashMap<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
        Clip clip = null;
        String line;
        for (int number = 1; (line = reader.readLine()) != null; number++) {
            if (line.isBlank()) {
                continue;
            }
            String[] parts = line.trim().split("\\s+");
            if (parts.length == 2) {
                clip = new Clip(Integer.parseInt(parts[1]));
                clips.put(parts[0], clip);
                continue;
            }
            int bone = skeleton.indexOf(parts[0]);
            if (parts.length != 5 || clip == null || bone < 0) {
                throw new IllegalArgumentException("line " + number + ": " + line);
            }
            double[] key = new double[4];
            for (int index = 0; index < 4; index++) {
                key[index] = Double.parseDouble(parts[index + 1]);
            }
            clip.tracks.computeIfAbsent(bone, b -> new ArrayList<>()).add(key);
        }
        return clips;
    }
}
