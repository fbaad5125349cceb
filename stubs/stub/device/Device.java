// Device stand-in: a plain pet feeder with a camera that the TUTK stand-in (com.tutk.IOTC.IOTCAPIs
// and AVAPIs) reaches by UID. Not a real camera: it makes numbered stand-in frames (see Frame), keeps
// a list of SD-card recordings, and answers the IOCtrl requests the app sends from its own state:
// live video and audio start/stop, recording list for a time range, playback start/pause/resume/
// seek/stop and sound on/off, audio format, PTZ, the client-id hello (viewer counts); capture()
// makes the JPEG a remote capture uploads. Register one with register(uid, password, authKey) before
// a session connects.
package stub.device;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public class Device {
    public static final int IOTYPE_START = 0x1FF, IOTYPE_STOP = 0x2FF, IOTYPE_AUDIOSTART = 0x300, IOTYPE_AUDIOSTOP = 0x301;
    public static final int IOTYPE_SPEAKERSTART = 0x350, IOTYPE_SPEAKERSTOP = 0x351;
    public static final int IOTYPE_LISTEVENT_REQ = 0x318, IOTYPE_LISTEVENT_RESP = 0x319;
    public static final int IOTYPE_PLAYCONTROL = 0x31A, IOTYPE_PLAYCONTROL_RESP = 0x31B;
    public static final int IOTYPE_GETAUDIOOUTFORMAT_REQ = 0x32A, IOTYPE_GETAUDIOOUTFORMAT_RESP = 0x32B;
    public static final int IOTYPE_PTZ_COMMAND = 0x1001;
    public static final int IOTYPE_CLIENT_ID = 0x30000000, IOTYPE_CLIENT_ID_RESP = 0x30000001;
    /** Playback commands (IOTYPE_PLAYCONTROL), as the app sends them. */
    public static final int PLAY_PAUSE = 0, PLAY_STOP = 1, PLAY_SEEK = 6, PLAY_END = 7, PLAY_START = 16, PLAY_RESUME = 32,
            PLAY_SOUND_ON = 33, PLAY_SOUND_OFF = 34;
    public static final int CODEC_H264 = 0x4E, CODEC_PCM = 0x8C;
    public static final int FPS = 15;

    private static final Map<String, Device> devices = new ConcurrentHashMap<>();

    public final String uid, password, authKey;
    public volatile boolean online = true;
    public final int width = 640, height = 360;
    private final List<long[]> recordings = new ArrayList<>(); // {startMillis, durationSeconds}
    private final Map<Integer, Stream> streams = new HashMap<>();
    private final List<Integer> ptzLog = new ArrayList<>();
    private long talkBytes, lastCapture;
    private int nextPlaybackChannel = 1;

    /** A frame as AVAPIs hands it out: 24-byte frame info, data, frame number. */
    public static final class Frame {
        public final byte[] info, data;
        public final int frmNo;

        Frame(byte[] info, byte[] data, int frmNo) {
            this.info = info;
            this.data = data;
            this.frmNo = frmNo;
        }
    }

    private static final class Stream {
        boolean video, audio, playback, paused, sound = true;
        long origin, clock; // playback: recording time at `clock`; live: unused
        long pausedAt, end;
        int frmNo, audioNo;
        long nextVideo, nextAudio;
    }

    private Device(String uid, String password, String authKey) {
        this.uid = uid;
        this.password = password;
        this.authKey = authKey;
    }

    public static Device register(String uid, String password, String authKey) {
        Device d = new Device(uid, password, authKey);
        devices.put(uid, d);
        return d;
    }

    public static Device find(String uid) {
        return uid == null ? null : devices.get(uid);
    }

    public static void unregister(String uid) {
        devices.remove(uid);
    }

    public static List<Device> all() {
        return new ArrayList<>(devices.values());
    }

    public synchronized void addRecording(long startMillis, int durationSeconds) {
        recordings.add(new long[]{startMillis, durationSeconds});
        recordings.sort((a, b) -> Long.compare(a[0], b[0]));
    }

    public synchronized List<Integer> ptzCommands() {
        return new ArrayList<>(ptzLog);
    }

    /** Whether the camera sends its sound on [channel] (the app asked for it with IOTYPE_AUDIOSTART). */
    public synchronized boolean sendsAudio(int channel) {
        Stream s = streams.get(channel);
        return s != null && s.audio;
    }

    /** Where the playback stream stands in its recording at `now` (ms), or -1 with no playback. */
    public synchronized long playbackTime(long now) {
        for (Stream s : streams.values()) {
            if (s.playback) return s.origin + ((s.paused ? s.pausedAt : now) - s.clock);
        }
        return -1;
    }

    public synchronized long talkAudioBytes() {
        return talkBytes;
    }

    public synchronized void talkAudio(int length) {
        talkBytes += Math.max(0, length);
    }

    /**
     * A remote capture: the camera's picture as a JPEG. Fails with 300 when the SD card (sd_code) is
     * not usable and with 301 within 3 s of the last capture.
     */
    public synchronized byte[] capture(int sdCode, long now) {
        if (java.util.Arrays.asList(-1, 2, 3, 6, 8).contains(sdCode)) throw new MqttDevice.Failure(300, "no usable SD card");
        if (now - lastCapture < 3000) throw new MqttDevice.Failure(301, "capturing too often");
        lastCapture = now;
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.GRAY);
        g.fillRect(0, 0, width, height);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "jpg", out);
        } catch (java.io.IOException e) {
            throw new MqttDevice.Failure(500, "capture failed");
        }
        return out.toByteArray();
    }

    public synchronized void closeChannel(int channel) {
        streams.remove(channel);
    }

    private Stream stream(int channel) {
        Stream s = streams.get(channel);
        if (s == null) streams.put(channel, s = new Stream());
        return s;
    }

    /** Handles one IOCtrl request from the app; returns the replies as {type, body} pairs. */
    public synchronized List<Object[]> ioctrl(int channel, int type, byte[] body, long now) {
        List<Object[]> replies = new ArrayList<>();
        ByteBuffer in = ByteBuffer.wrap(body == null ? new byte[0] : body).order(ByteOrder.LITTLE_ENDIAN);
        switch (type) {
            case IOTYPE_START: stream(channel).video = true; break;
            case IOTYPE_STOP: stream(channel).video = false; break;
            case IOTYPE_AUDIOSTART: stream(channel).audio = true; break;
            case IOTYPE_AUDIOSTOP: stream(channel).audio = false; break;
            case IOTYPE_GETAUDIOOUTFORMAT_REQ:
                replies.add(new Object[]{IOTYPE_GETAUDIOOUTFORMAT_RESP, le(16).putInt(channel).putInt(CODEC_PCM)
                        .put((byte) 0).put((byte) 1).put((byte) 0).put((byte) 0).array()});
                break;
            case IOTYPE_PTZ_COMMAND:
                // Only the first byte of the PTZ body is logged; nothing moves and no reply is
                // sent.
                if (body != null && body.length > 0) ptzLog.add((int) body[0]);
                break;
            case IOTYPE_CLIENT_ID: {
                int live = 0, playback = 0;
                for (Stream s : streams.values()) if (s.playback) playback++; else if (s.video) live++;
                replies.add(new Object[]{IOTYPE_CLIENT_ID_RESP, le(16).putInt(live).putInt(playback).putInt(0).putInt(0).array()});
                break;
            }
            case IOTYPE_LISTEVENT_REQ:
                if (body != null && body.length >= 20) listEvents(time(body, 4), time(body, 12), replies);
                break;
            case IOTYPE_PLAYCONTROL:
                if (body != null && body.length >= 20) {
                    int command = in.getInt(4);
                    replies.add(new Object[]{IOTYPE_PLAYCONTROL_RESP, le(16).putInt(command)
                            .putInt(playControl(command, time(body, 12), now)).putInt(0).array()});
                }
                break;
            // Speaker start and stop, and any other type, end here with no reply and no change of
            // state.
            default:
                break;
        }
        return replies;
    }

    private int playControl(int command, long at, long now) {
        Stream s = null;
        int ch = -1;
        for (Map.Entry<Integer, Stream> e : streams.entrySet()) {
            if (e.getValue().playback) {
                s = e.getValue();
                ch = e.getKey();
            }
        }
        switch (command) {
            case PLAY_START: {
                long[] rec = recordingAt(at);
                if (rec == null) return -1;
                if (s == null) streams.put(ch = nextPlaybackChannel++, s = new Stream());
                s.playback = s.video = s.audio = true;
                s.paused = false;
                s.origin = at;
                s.clock = now;
                s.end = rec[0] + rec[1] * 1000;
                return ch;
            }
            case PLAY_SEEK: {
                long[] rec = recordingAt(at);
                if (s == null || rec == null) return -1;
                s.origin = at;
                s.clock = now;
                s.pausedAt = now;
                s.end = rec[0] + rec[1] * 1000;
                return 0;
            }
            case PLAY_PAUSE:
                if (s == null || s.paused) return -1;
                s.pausedAt = now;
                s.paused = true;
                return 0;
            case PLAY_RESUME:
                if (s == null || !s.paused) return -1;
                s.clock += now - s.pausedAt;
                s.paused = false;
                return 0;
            case PLAY_STOP:
                if (s == null) return -1;
                streams.remove(ch);
                return 0;
            case PLAY_SOUND_ON:
            case PLAY_SOUND_OFF:
                if (s == null) return -1;
                s.sound = command == PLAY_SOUND_ON;
                return 0;
            default:
                return -1;
        }
    }

    private long[] recordingAt(long at) {
        for (long[] r : recordings) if (at >= r[0] && at < r[0] + r[1] * 1000) return r;
        return null;
    }

    private void listEvents(long from, long to, List<Object[]> replies) {
        List<long[]> hits = new ArrayList<>();
        for (long[] r : recordings) if (r[0] < to && r[0] + r[1] * 1000 > from) hits.add(r);
        int total = hits.size(), index = 0;
        do {
            int count = Math.min(30, total - index);
            ByteBuffer b = le(12 + 12 * count).putInt(total).putInt(index / 30).put((byte) 0)
                    .put((byte) (index + count >= total ? 1 : 0)).put((byte) count).put((byte) 0);
            for (int i = index; i < index + count; i++) {
                putTime(b, hits.get(i)[0]);
                b.put((byte) 0).put((byte) 0).putShort((short) hits.get(i)[1]);
            }
            replies.add(new Object[]{IOTYPE_LISTEVENT_RESP, b.array()});
            index += count;
        } while (index < total);
    }

    /** Next live or playback video frame of this channel if one is due at `now`, else null. */
    public synchronized Frame nextVideoFrame(int channel, long now) {
        Stream s = streams.get(channel);
        if (!online || s == null || !s.video || (s.playback && s.paused) || now < s.nextVideo) return null;
        long t = s.playback ? s.origin + (now - s.clock) : now;
        if (s.playback && t >= s.end) {
            s.video = s.audio = false;
            return null;
        }
        s.nextVideo = now + 1000 / FPS;
        int no = s.frmNo++;
        boolean key = no % FPS == 0;
        // The payload is this fixed 28-byte record rather than an H.264 bitstream, even though the
        // frame info declares CODEC_H264.
        byte[] data = ByteBuffer.allocate(28).put("STUBFRM1".getBytes()).putInt(width).putInt(height).putInt(no).putLong(t).array();
        return new Frame(info(CODEC_H264, key ? 1 : 0, t), data, no);
    }

    /** Next 40 ms of audio (8 kHz 16-bit mono PCM silence) if due and sound is on, else null. */
    public synchronized Frame nextAudioFrame(int channel, long now) {
        Stream s = streams.get(channel);
        if (!online || s == null || !s.audio || !s.sound || (s.playback && s.paused) || now < s.nextAudio) return null;
        s.nextAudio = now + 40;
        long t = s.playback ? s.origin + (now - s.clock) : now;
        return new Frame(info(CODEC_PCM, 0x02, t), new byte[640], s.audioNo++);
    }

    /** Reply types other than IOCtrl answers: the end of a playback, once, as a PLAYCONTROL reply. */
    public synchronized List<Object[]> events(long now) {
        List<Object[]> out = new ArrayList<>();
        for (Stream s : streams.values()) {
            if (s.playback && !s.paused && s.end > 0 && s.origin + (now - s.clock) >= s.end) {
                s.end = 0;
                s.video = s.audio = false;
                out.add(new Object[]{IOTYPE_PLAYCONTROL_RESP, le(16).putInt(PLAY_END).putInt(0).putInt(0).array()});
            }
        }
        return out;
    }

    private static byte[] info(int codec, int flags, long t) {
        return le(24).putShort((short) codec).put((byte) flags).put((byte) 0).put((byte) 1).put(new byte[7]).putInt((int) t).array();
    }

    private static ByteBuffer le(int n) {
        return ByteBuffer.allocate(n).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** STimeDay (year LE short, month, day, wday, hour, minute, second), read as UTC. */
    static long time(byte[] b, int off) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+0"));
        c.clear();
        c.set((b[off] & 0xff) | (b[off + 1] & 0xff) << 8, (b[off + 2] & 0xff) - 1, b[off + 3] & 0xff,
                b[off + 5] & 0xff, b[off + 6] & 0xff, b[off + 7] & 0xff);
        return c.getTimeInMillis();
    }

    static void putTime(ByteBuffer b, long millis) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+0"));
        c.setTimeInMillis(millis);
        b.putShort((short) c.get(Calendar.YEAR)).put((byte) (c.get(Calendar.MONTH) + 1)).put((byte) c.get(Calendar.DAY_OF_MONTH))
                .put((byte) c.get(Calendar.DAY_OF_WEEK)).put((byte) c.get(Calendar.HOUR_OF_DAY))
                .put((byte) c.get(Calendar.MINUTE)).put((byte) c.get(Calendar.SECOND));
    }
}
