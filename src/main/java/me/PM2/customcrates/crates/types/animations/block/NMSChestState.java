/*
 * Moves a chest's lid by calling server internals through reflection. The static block fills
 * reflectionNames once with six class and method names unpacked from embedded strings.
 * playChestAction uses those names to take the world's internal handle, build a block position
 * from the block's coordinates, look up the block there and invoke the world's block-action method
 * with it. Any reflective failure is printed and swallowed, so callers never see an exception.
 */
package me.PM2.customcrates.crates.types.animations.block;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import me.PM2.customcrates.utils.ReflectionUtilities;

import org.bukkit.Location;
import org.bukkit.block.Block;

public class NMSChestState {
  private final static String[] reflectionNames;

  // Splits the packed string data into length-prefixed chunks and decodes each one.
  static {
    String s;
    int i1, l, delta;
    s = "";
    l = "".length();
    delta = 8;
    i1 = -1;

    String ui;
    String[] toDecode = new String[6];
    int i = 0;
    // Each pass skips one char, reads the next delta chars as a chunk, decodes and stores it; the
    // char just after a chunk holds the next chunk's length.
    outer:
    for (; ; ) {
      int key = 45;
      i1++;
      ui = s.substring(i1, i1 + delta);
      int pass = -1;
      // Entered once the first string (key 45) runs out; it decodes the second string with key 63,
      // and pass 0 marks that stage.
      for (; ; ) {
        String decoded = decodeString(key, toXorChars(ui));
        switch (pass) {
          case 0:
            toDecode[i++] = decoded;
            if ((i1 += delta) < l) {
              delta = s.charAt(i1);
              break;
            }
            // The array is assigned only when the second string is exhausted, which also ends both
            // loops.
            reflectionNames = toDecode;
            break outer;

          default:
            toDecode[i++] = decoded;
            if ((i1 += delta) < l) {
              delta = s.charAt(i1);
              continue outer;
            }
            // Switches to the second packed string, whose first chunk is 13 chars long.
            s = "";
            l = "".length();
            delta = 13;
            i1 = -1;
            break;
        }
        key = 63;
        i1++;
        ui = s.substring(i1, i1 + delta);
        pass = 0;
      }
    }
  }

  private static char[] toXorChars(String string) {
    char[] arr = string.toCharArray();
    // A one-char chunk gets an extra XOR before the positional decode.
    if (arr.length < 2) arr[0] = (char) (arr[0] ^ (char) 0x2c);
    return arr;
  }

  // Reverses the position-dependent XOR applied to embedded strings.
  private static String decodeString(int key1, char[] arr) {
    int size = arr.length;
    int n1 = key1;
    int i = 0;

    while (size > i) {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 106;
          break;
        case 1:
          mask = 79;
          break;
        case 2:
          mask = 52;
          break;
        case 3:
          mask = 111;
          break;
        case 4:
          mask = 42;
          break;
        case 5:
          mask = 101;
          break;
        default:
          mask = 44;
          break;
      }
      // Same positional scheme as the first decoder, with its own seven masks.
      arr[i] ^= (char) (n1 ^ mask);

      i++;
    }

    return new String(arr).intern();
  }


  public void playChestAction(Block block, boolean open) {
    final int[] sharedKeys = OpenChestAnimation.getSharedInts();
    try {
      Location location = block.getLocation();
      // By use: index 2 names the world class, 4 the position class, 1 the lookup method, 0 the
      // block getter, 3 the block class and 5 the action method.
      final String[] reflections = reflectionNames;
      Class worldClass = ReflectionUtilities.getCraftClass(reflections[2]);
      Class positionClass = ReflectionUtilities.findNmsClass(reflections[4]);
      Object world = ReflectionUtilities.getHandle(worldClass.cast(location.getWorld()));
      Constructor<?> constructor = positionClass.getConstructor(double.class, double.class, double.class);
      Object position = constructor.newInstance(location.getX(), location.getY(), location.getZ());
      Object blockData = ReflectionUtilities.findMethod(world.getClass(), reflections[1]).invoke(world, position);
      Object nmsBlock = ReflectionUtilities.findMethod(blockData.getClass(), reflections[0]).invoke(blockData);
      // The lookup needs exact parameter types: the position's own class, the block class and two
      // ints.
      Method method = ReflectionUtilities.findMethod(world.getClass(), reflections[5], position.getClass(), ReflectionUtilities.findNmsClass(reflections[3]), int.class, int.class);
      // Sends action 1 with parameter 1 to open or 0 to close.
      method.invoke(world, position, nmsBlock, 1, open ? 1 : 0);
    } catch (Exception e) {
      // Failures such as a missing class or method are printed here and not rethrown.
      e.printStackTrace();
    }
  }
}
