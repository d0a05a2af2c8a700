// Stand-in for the device's media container code (the MPEG-4 writer behind MediaMuxer and the
// parsers behind MediaExtractor and MediaMetadataRetriever, all native): the file layout that
// MuxerStandIn writes and ExtractorStandIn and RetrieverStandIn read. A header, then one record
// per call the muxer got, in order: a track's format, or one sample of a track (its time, flags
// and bytes). Video samples are the plain frames that CodecStandIn encodes.
package com.welvono.stubs.device;

import android.media.MediaFormat;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PlainMedia {
    private static final int MAGIC = 0x504c4e4d; // "PLNM"
    private static final int TRACK = 'T';
    private static final int SAMPLE = 'S';

    /** A video sample: a frame of one colour, as the stand-in GL read-back gives it. */
    static byte[] plainFrame(int width, int height, int argb) {
        return ByteBuffer.allocate(12).putInt(width).putInt(height).putInt(argb).array();
    }

    static int frameColor(byte[] frame) {
        return ByteBuffer.wrap(frame).getInt(8);
    }

    static final class Sample {
        final int track;
        final long timeUs;
        final int flags;
        final byte[] data;

        Sample(int track, long timeUs, int flags, byte[] data) {
            this.track = track;
            this.timeUs = timeUs;
            this.flags = flags;
            this.data = data;
        }
    }

    /** What a file holds: each track's format and every sample in the order it was written. */
    static final class Contents {
        final List<Map<String, Object>> formats = new ArrayList<>();
        final List<Sample> samples = new ArrayList<>();

        List<Sample> samplesOf(int track) {
            List<Sample> found = new ArrayList<>();
            for (Sample sample : samples) if (sample.track == track) found.add(sample);
            return found;
        }

        /** The track's format as a parser reports it: the written keys plus the duration the samples span. */
        MediaFormat format(int track) {
            MediaFormat format = new MediaFormat();
            for (Map.Entry<String, Object> entry : formats.get(track).entrySet()) {
                Object value = entry.getValue();
                if (value instanceof Integer) format.setInteger(entry.getKey(), (Integer) value);
                else if (value instanceof Long) format.setLong(entry.getKey(), (Long) value);
                else if (value instanceof Float) format.setFloat(entry.getKey(), (Float) value);
                else if (value instanceof String) format.setString(entry.getKey(), (String) value);
                else if (value instanceof byte[]) format.setByteBuffer(entry.getKey(), ByteBuffer.wrap((byte[]) value));
            }
            format.setLong(MediaFormat.KEY_DURATION, durationUs(track));
            return format;
        }

        /** From the first sample to the last, plus one sample's share of that span. */
        long durationUs(int track) {
            List<Sample> own = samplesOf(track);
            if (own.isEmpty()) return 0;
            long first = own.get(0).timeUs;
            long last = own.get(own.size() - 1).timeUs;
            return own.size() > 1 ? (last - first) + (last - first) / (own.size() - 1) : 0;
        }

        int trackOf(String mimePrefix) {
            for (int i = 0; i < formats.size(); i++) {
                Object mime = formats.get(i).get(MediaFormat.KEY_MIME);
                if (mime instanceof String && ((String) mime).startsWith(mimePrefix)) return i;
            }
            return -1;
        }
    }

    /** The file a descriptor is open on, opened again (as the native writer dups it). */
    static String pathOf(FileDescriptor fd) throws IOException {
        try {
            Field field = FileDescriptor.class.getDeclaredField("fd");
            field.setAccessible(true);
            return "/proc/self/fd/" + field.getInt(fd);
        } catch (ReflectiveOperationException e) {
            throw new IOException("No descriptor number", e);
        }
    }

    /**
     * Takes the records of one file as the muxer gets them and writes the file when it closes (as a
     * device's writer completes the file on stop): a reader finds either no file or all of it.
     */
    static final class Writer {
        private final RandomAccessFile file;
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private final DataOutputStream out = new DataOutputStream(bytes);

        Writer(FileDescriptor fd) throws IOException {
            file = new RandomAccessFile(pathOf(fd), "rw");
            out.writeInt(MAGIC);
        }

        synchronized void track(int index, String[] keys, Object[] values) throws IOException {
            out.writeByte(TRACK);
            out.writeInt(index);
            out.writeInt(keys.length);
            for (int i = 0; i < keys.length; i++) {
                out.writeUTF(keys[i]);
                Object value = values[i];
                if (value instanceof Integer) { out.writeByte('I'); out.writeInt((Integer) value); }
                else if (value instanceof Long) { out.writeByte('L'); out.writeLong((Long) value); }
                else if (value instanceof Float) { out.writeByte('F'); out.writeFloat((Float) value); }
                else if (value instanceof ByteBuffer) {
                    ByteBuffer buffer = ((ByteBuffer) value).duplicate();
                    buffer.rewind();
                    byte[] bytes = new byte[buffer.remaining()];
                    buffer.get(bytes);
                    out.writeByte('B');
                    out.writeInt(bytes.length);
                    out.write(bytes);
                } else { out.writeByte('S'); out.writeUTF(String.valueOf(value)); }
            }
        }

        synchronized void sample(int track, long timeUs, int flags, byte[] data) throws IOException {
            out.writeByte(SAMPLE);
            out.writeInt(track);
            out.writeLong(timeUs);
            out.writeInt(flags);
            out.writeInt(data.length);
            out.write(data);
        }

        synchronized void close() throws IOException {
            file.setLength(0);
            file.write(bytes.toByteArray());
            file.close();
        }
    }

    /** Reads a file of this layout; null when the bytes are something else. */
    static Contents read(byte[] bytes) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        if (bytes.length < 4 || in.readInt() != MAGIC) return null;
        Contents contents = new Contents();
        while (in.available() > 0) {
            int kind = in.readByte();
            if (kind == TRACK) {
                int index = in.readInt();
                Map<String, Object> format = new LinkedHashMap<>();
                int count = in.readInt();
                for (int i = 0; i < count; i++) {
                    String key = in.readUTF();
                    int type = in.readByte();
                    if (type == 'I') format.put(key, in.readInt());
                    else if (type == 'L') format.put(key, in.readLong());
                    else if (type == 'F') format.put(key, in.readFloat());
                    else if (type == 'B') { byte[] value = new byte[in.readInt()]; in.readFully(value); format.put(key, value); }
                    else format.put(key, in.readUTF());
                }
                while (contents.formats.size() <= index) contents.formats.add(new LinkedHashMap<>());
                contents.formats.set(index, format);
            } else if (kind == SAMPLE) {
                int track = in.readInt();
                long timeUs = in.readLong();
                int flags = in.readInt();
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                contents.samples.add(new Sample(track, timeUs, flags, data));
            } else {
                throw new IOException("Damaged media file");
            }
        }
        return contents;
    }

    static Contents read(String path) throws IOException {
        return read(Files.readAllBytes(Paths.get(path)));
    }

    static Contents read(FileDescriptor fd) throws IOException {
        return read(pathOf(fd));
    }
}
