/*
 * Part of the stand-in for the two servers the app talks to (the content API at
 * https://cdn6.prepr.io/ and the app's own API at https://backend.example/api/v1/), which cannot be
 * reached here. Makes the placeholder files the data set points at: solid-colour PNG images and
 * short WAV sound files (the stand-in for both audio and video media; no video track).
 */
package stubs.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import javax.imageio.ImageIO;

final class Media {

    private Media() {
    }

    /** A PNG of the given size in one colour, with a darker band so sizes and crops can be seen. */
    static byte[] png(int rgb, int width, int height) {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        try {
            Color colour = new Color(rgb);
            g.setColor(colour);
            g.fillRect(0, 0, width, height);
            g.setColor(colour.darker());
            g.fillRect(0, height - Math.max(1, height / 8), width, Math.max(1, height / 8));
        } finally {
            g.dispose();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A mono 16-bit 8 kHz PCM WAV of the given length: a quiet tone at the given pitch. */
    static byte[] wav(int seconds, double frequency) {
        int sampleRate = 8000;
        int samples = sampleRate * seconds;
        int dataLength = samples * 2;
        byte[] out = new byte[44 + dataLength];
        putAscii(out, 0, "RIFF");
        putInt(out, 4, 36 + dataLength);
        putAscii(out, 8, "WAVE");
        putAscii(out, 12, "fmt ");
        putInt(out, 16, 16);               // fmt chunk size
        putShort(out, 20, 1);              // PCM
        putShort(out, 22, 1);              // mono
        putInt(out, 24, sampleRate);
        putInt(out, 28, sampleRate * 2);   // byte rate
        putShort(out, 32, 2);              // block align
        putShort(out, 34, 16);             // bits per sample
        putAscii(out, 36, "data");
        putInt(out, 40, dataLength);
        for (int i = 0; i < samples; i++) {
            short sample = (short) (Math.sin(2 * Math.PI * frequency * i / sampleRate) * 3000);
            putShort(out, 44 + i * 2, sample);
        }
        return out;
    }

    private static void putAscii(byte[] bytes, int at, String text) {
        for (int i = 0; i < text.length(); i++) {
            bytes[at + i] = (byte) text.charAt(i);
        }
    }

    private static void putInt(byte[] bytes, int at, int value) {
        bytes[at] = (byte) value;
        bytes[at + 1] = (byte) (value >> 8);
        bytes[at + 2] = (byte) (value >> 16);
        bytes[at + 3] = (byte) (value >> 24);
    }

    private static void putShort(byte[] bytes, int at, int value) {
        bytes[at] = (byte) value;
        bytes[at + 1] = (byte) (value >> 8);
    }
}
