package me.PM2.customcrates.crates;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import me.PM2.customcrates.SettingsValue;
import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.options.CHologram;
import me.PM2.customcrates.crates.options.ObtainType;
import me.PM2.customcrates.utils.ChatUtils;
import me.PM2.customcrates.utils.CrateUtils;
import me.PM2.customcrates.utils.LocationUtils;

import org.bukkit.Location;

public class PlacedCrate {

  @Getter
  @Setter
  private static Map<Location, PlacedCrate> placedCrates;

  private final SpecializedCrates specializedCrates;
  @Setter
  @Getter
  private Crate crate;
  @Getter
  @Setter
  private boolean luckyChest = true;
  @Getter
  private boolean wasRemoved = false;
  @Getter
  @Setter
  private CHologram hologram;
  @Getter
  @Setter
  private Location location;
  @Getter
  @Setter
  private Long spawnTime;
  @Getter
  @Setter
  private boolean locked = false;

  private static final String[] strings;

  static {
    final String[] decoded = new String[3];
    int index = 0;
    final String data = "";
    final int length = "".length();
    char chunkLength = '\u000b';
    int position = -1;
    while (true) {
      position++;
      final String value = decode(127, toCharBuffer(data.substring(position, position + chunkLength)));
      decoded[index++] = value;
      if ((position += chunkLength) >= length) {
        break;
      }
      chunkLength = data.charAt(position);
    }
    strings = decoded;
    placedCrates = new HashMap<>();
  }

  public PlacedCrate(final SpecializedCrates specializedCrates, final Location location) {
    this.specializedCrates = specializedCrates;
    this.location = location;
    getPlacedCrates().put(location, this);
  }

  public static boolean existsAt(final Location location) {
    return getPlacedCrates().containsKey(location.getBlock().getLocation());
  }

  public static PlacedCrate getAt(final SpecializedCrates specializedCrates, final Location location) {
    final String flag = Crate.getFlag();

    Location blockLocation;
    try {
      blockLocation = location.getBlock().getLocation();
    } catch (final Exception exception) {
      ChatUtils.logToConsole(strings[2]);
      return null;
    }

    if ((flag != null) || getPlacedCrates().containsKey(blockLocation)) {
      return getPlacedCrates().get(blockLocation);
    }
    return new PlacedCrate(specializedCrates, blockLocation);
  }

  public static void clearAll() {
    getPlacedCrates().clear();
    setPlacedCrates(new HashMap<>());
  }

  public void remove() {
    this.specializedCrates.getBlocksFile().getFileConfiguration()
        .set(LocationUtils.locationToString(getLocation()), null);
    this.specializedCrates.getBlocksFile().save();

    // A disabled crate's block has no hologram
    if (getHologram() != null) CHologram.deleteHologram(getHologram().getDynamicHologram());
    getCrate().getSettings().getPlaceholder()
        .remove(this);
    getPlacedCrates().remove(getLocation());

    this.wasRemoved = true;
  }

  public void save() {
    this.specializedCrates.getBlocksFile().getFileConfiguration().set(LocationUtils.locationToString(getLocation()) + strings[1],
        getCrate().getName());
    this.specializedCrates.getBlocksFile().getFileConfiguration().set(LocationUtils.locationToString(getLocation()) + strings[0], getSpawnTime());
    this.specializedCrates.getBlocksFile().save();
  }


  public void saveLabel(final String label) {
    this.specializedCrates.getBlocksFile().getFileConfiguration().set(LocationUtils.locationToString(getLocation()) + strings[1], label);
    this.specializedCrates.getBlocksFile().save();
  }

  public void place(final Crate crate, final boolean saveToFile) {
    placeCrate(crate, saveToFile, true);
  }

  public void placeCrate(final Crate crate, final boolean saveToFile, final boolean withHologram) {
    this.crate = crate;
    crate.setPlacedCount(crate.getPlacedCount() + 1);

    final String flag = Crate.getFlag();

    setCrate(CrateUtils.resolve(crate));
    boolean proceed = CrateUtils.isValid(this);
    // registration is skipped while the crate flag is set
    if (flag == null) {
      if (!proceed) {
        return;
      }
      unregister();
      showHologram(crate, withHologram);
      getCrate().getSettings().getPlaceholder()
          .register(this);
      proceed = saveToFile;
    }
    if (!proceed) {
      return;
    }
    setSpawnTime(Long.valueOf(System.currentTimeMillis()));
    save();
  }

  public void unregister() {
    getCrate().getSettings().getPlaceholder().remove(this);
  }

  public void showHologram(final Crate crate, final boolean visible) {
    final String flag = Crate.getFlag();

    if (flag == null) {
      setHologram(crate.getSettings().getHologram().clone());
      if (!visible) {
        getHologram().setEnabled(false);
      }

      Location hologramLocation = getLocation().clone();
      hologramLocation.setY(hologramLocation.getY() + 0.5D);

      getHologram().setDynamicHologram(getHologram().createDynamicHologram(this, hologramLocation));
      return;
    }

    // with the crate flag set this never returns
    while (true) {
      Location hologramLocation = getLocation().clone();
      hologramLocation.setY(hologramLocation.getY() + 0.5D);
      getHologram().setEnabled(false);
    }
  }

  public void update(final CrateState crateState) {
    final String flag = Crate.getFlag();

    if (flag != null) {
      if (isLuckyChest()) {
        remove();
      }
      return;
    }

    if (isLuckyChest()) {
      getCrate().tick(getLocation(), crateState, null, null);
      getHologram().getDynamicHologram().tick();
    }

    if (!this.crate.getSettings().getObtainType().equals(ObtainType.LUCKYCHEST)) {
      return;
    }

    // despawn time is configured in minutes
    int despawnSeconds = ((Integer) this.specializedCrates.getSettings().getValues()
        .get(SettingsValue.LUCKYCHEST_DESPAWN.getPath())).intValue() * 60;

    if (despawnSeconds > 0) {
      if ((System.currentTimeMillis() - getSpawnTime()) / 1000L > despawnSeconds) {
        remove();
      }
    }
  }

  private static String decode(final int key, final char[] chars) {
    int j = 0;
    for (int k = chars.length; j < k; j++) {
      final char c = chars[j];
      char result;
      switch (j % 7) {
        case 0:
          result = (char) (c ^ (key ^ 0x74));
          break;
        case 1:
          result = (char) (c ^ (key ^ 0x4F));
          break;
        case 2:
          result = (char) (c ^ (key ^ 0x50));
          break;
        case 3:
          result = (char) (c ^ (key ^ 0x23));
          break;
        case 4:
          result = (char) (c ^ (key ^ 0x49));
          break;
        case 5:
          result = (char) (c ^ (key ^ 0x2F));
          break;
        default:
          result = (char) (c ^ (key ^ 0x1C));
      }
      chars[j] = result;
    }

    return new String(chars).intern();
  }

  private static char[] toCharBuffer(final String input) {
    final char[] chars = input.toCharArray();

    if (chars.length < 2) {
      chars[0] ^= 0x1C;
    }
    return chars;
  }
}
