/*
 * Holds an XSound with a volume and pitch and plays it to one player at a location, alongside a
 * muted flag that every instance shares. Each constructor reads the flag first and, only when it
 * is false, passes the decoded menuKey to IGCMenu.setSharedKey. Each play call flips the flag
 * whenever IGCMenu already holds a shared key, so construction and playback are linked through
 * that static state.
 */
package me.PM2.customcrates.crates.options.sounds;

import custom.com.cryptomorin.xseries.XSound;

import me.PM2.customcrates.interfaces.igc.IGCMenu;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public  class SoundData {
  private XSound sound;
  private float volume;
  private float pitch;
  /**
   * Class-wide; starts true from the static block, is flipped by play and is read by every
   * constructor.
   */
  private static boolean muted;
  private final static String menuKey;

  public static void setMuted(final boolean val) {
    muted = val;
  }

  public static boolean isMuted() {
    return muted;
  }

  public static boolean isUnmuted() {
    return !isMuted();
  }

  public SoundData(XSound sound) {
    this(sound, 5);
  }

  /**
   * The int volume widens to float, and pitch stays 0 unless setPitch is called.
   */
  public SoundData(XSound sound, int volume) {
    final boolean unmuted = SoundData.isUnmuted();
    this.setSound(sound);
    this.volume = volume;
    if (unmuted) IGCMenu.setSharedKey(SoundData.menuKey);
  }

  public void play(Player player, Location location) {
    final boolean muted = isMuted();
    // When parseSound yields null nothing plays, but the flag step below still runs.
    Sound sound = this.getSound().parseSound();

    if (sound != null) {
      player.playSound(location, sound, this.volume, this.pitch);
    }

    // Uses the value read on entry, so two plays in a row with a key set bring the flag back to
    // where it began.
    if (IGCMenu.getSharedKey() != null) SoundData.setMuted(!muted);
  }

  public XSound getSound() {
    return sound;
  }

  public void setSound(XSound sound) {
    this.sound = sound;
  }

  public float getVolume() {
    return volume;
  }

  public void setVolume(float volume) {
    this.volume = volume;
  }

  public float getPitch() {
    return pitch;
  }

  public void setPitch(float pitch) {
    this.pitch = pitch;
  }

  static {
    // Starting muted means constructors skip setSharedKey until some play call flips the flag.
    setMuted(true);
    menuKey = decodeString(51, toXorChars(""));
  }

  private static char[] toXorChars(String string){
    char[] arr = string.toCharArray();

    if(arr.length < 2){
      arr[0] = (char) (arr[0] ^ (char) (73 ^ 120));
    }

    return arr;
  }

  // Reverses the position-dependent XOR applied to embedded strings.
  private static String decodeString(int key1, char[] arr){
    int size = arr.length;
    int n1 = key1;
    int i = 0;

    while(size > i) {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 89;
          break;
        case 1:
          mask = 51;
          break;
        case 2:
          mask = 64;
          break;
        case 3:
          mask = 88;
          break;
        case 4:
          mask = 44;
          break;
        case 5:
          mask = 78;
          break;
        default:
          mask = 49;
          break;
      }
      // Each char is XORed with key1 combined with a mask picked by position modulo 7, so the
      // pattern repeats every seven chars.
      arr[i] ^= (char) (n1 ^ mask);

      i++;
    }

    return new String(arr).intern();
  }
}
