/*
 * Stand-in for the app's back end and media host (not the real thing): files served on
 * media.audio.example. Audio is a short WAV made here in code, covers and other pictures are
 * small solid-colour PNGs drawn here; avatars are the bytes users uploaded.
 */
package standin.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/** The files of media.audio.example, by path without the leading "/". */
final class Media {

    static final String HOST = "media.audio.example";
    static final String BASE = "http://" + HOST + "/";

    static final class File {
        final byte[] data;
        final String type;

        File(byte[] data, String type) {
            this.data = data;
            this.type = type;
        }
    }

    private final Map<String, File> files = new HashMap<String, File>();

    synchronized void put(String path, byte[] data, String type) {
        files.put(strip(path), new File(data, type));
    }

    synchronized File get(String path) {
        return files.get(strip(path));
    }

    /** Adds a generated PNG at the path (a path under BASE) and returns its full URL. */
    String png(String path, int rgb) {
        put(path, png(rgb, 160, 160), "image/png");
        return BASE + strip(path);
    }

    private static String strip(String path) {
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return path;
    }

    /** A solid-colour PNG of the given size. */
    static byte[] png(int rgb, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int[] row = new int[width];
        java.util.Arrays.fill(row, rgb & 0xffffff);
        for (int y = 0; y < height; y++) {
            image.setRGB(0, y, width, 1, row, 0, width);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A mono 16-bit PCM WAV of a sine tone that fades in and out. */
    static byte[] wav(double frequency, double seconds, int sampleRate) {
        int samples = (int) Math.round(seconds * sampleRate);
        int dataLength = samples * 2;
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + dataLength);
        writeAscii(out, "RIFF");
        writeInt(out, 36 + dataLength);
        writeAscii(out, "WAVE");
        writeAscii(out, "fmt ");
        writeInt(out, 16);
        writeShort(out, 1); // PCM
        writeShort(out, 1); // mono
        writeInt(out, sampleRate);
        writeInt(out, sampleRate * 2); // byte rate
        writeShort(out, 2); // block align
        writeShort(out, 16); // bits per sample
        writeAscii(out, "data");
        writeInt(out, dataLength);
        int fade = Math.max(1, sampleRate / 50);
        for (int i = 0; i < samples; i++) {
            double envelope = Math.min(1.0, Math.min(i, samples - 1 - i) / (double) fade);
            double v = Math.sin(2 * Math.PI * frequency * i / sampleRate) * 0.6 * envelope;
            writeShort(out, (int) Math.round(v * Short.MAX_VALUE));
        }
        return out.toByteArray();
    }

    /** Guesses a content type from the first bytes of an uploaded image. */
    static String imageType(byte[] data, String declared) {
        if (data.length >= 4 && (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') {
            return "image/png";
        }
        if (data.length >= 3 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        if (data.length >= 3 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F') {
            return "image/gif";
        }
        if (data.length >= 12 && data[0] == 'R' && data[1] == 'I' && data[8] == 'W' && data[9] == 'E') {
            return "image/webp";
        }
        if ("jpg".equalsIgnoreCase(declared) || "jpeg".equalsIgnoreCase(declared)) {
            return "image/jpeg";
        }
        return "image/png";
    }

    static String md5(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        for (int i = 0; i < s.length(); i++) {
            out.write(s.charAt(i));
        }
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write((v >>> 8) & 0xff);
        out.write((v >>> 16) & 0xff);
        out.write((v >>> 24) & 0xff);
    }

    private static void writeShort(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write((v >>> 8) & 0xff);
    }
}
