// Stand-in for the platform server, written for running the app on this machine: the small files
// the seed data points at, made in code at start-up rather than kept as binaries.
package com.norvavel.develop.stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Puts the seed files into the stand-in's file store, under the names that seed.json uses after
 * "{base}files/".
 */
final class SeedFiles {
  static final String VOICE = "voice/seed-voice.wav";
  static final String AVATAR = "avatar.png";
  static final String PHOTO = "photo/seed-photo.png";
  static final String WEB_PAGE = "web/index.html";
  static final String APK = "app/transport.apk";

  private SeedFiles() {
  }

  static void putAll(Map<String, byte[]> files) {
    files.put(VOICE, silentWav(2));
    files.put(AVATAR, png(new Color(0x6d, 0xac, 0xf3)));
    files.put(PHOTO, png(new Color(0xf3, 0xb4, 0x6d)));
    files.put(WEB_PAGE, ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>platform</title></head>"
        + "<body><p>Web homepage of the stand-in platform server.</p></body></html>")
        .getBytes(StandardCharsets.UTF_8));
    // Not an installable package: only there so that the update download finds a file.
    files.put(APK, "placeholder for the app update download".getBytes(StandardCharsets.UTF_8));
  }

  /** PCM WAV, 8 kHz, 16 bit, mono, all samples zero. */
  static byte[] silentWav(int seconds) {
    int sampleRate = 8000;
    int dataSize = sampleRate * 2 * seconds;
    ByteBuffer b = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
    b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataSize);
    b.put("WAVE".getBytes(StandardCharsets.US_ASCII));
    b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16);
    b.putShort((short) 1).putShort((short) 1).putInt(sampleRate).putInt(sampleRate * 2);
    b.putShort((short) 2).putShort((short) 16);
    b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataSize);
    return b.array();
  }

  /** A 48x48 one-colour PNG. */
  static byte[] png(Color color) {
    BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    g.setColor(color);
    g.fillRect(0, 0, 48, 48);
    g.dispose();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      ImageIO.write(image, "png", out);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return out.toByteArray();
  }
}
