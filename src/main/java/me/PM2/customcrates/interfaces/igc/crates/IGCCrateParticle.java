/*
 * Builds and runs an inventory menu where a player edits the ParticleData of one crate tier.
 * prepare lays out buttons that show the current values, onClick sends each slot to a list
 * selector, a typed InputMenu, the colour submenu, or save/exit, and onInputSubmit parses the
 * answers back into the same particleData object. The edits change that object directly, and only
 * the save slot calls addParticle on the crate settings. The layout depends on whether an
 * animation effect is set. All labels and prompt names come from the STRINGS table, which the
 * static block fills once through toChars and decode.
 */
package me.PM2.customcrates.interfaces.igc.crates;

import custom.com.cryptomorin.xseries.XMaterial;

import java.util.Arrays;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.options.particles.ParticleData;
import me.PM2.customcrates.crates.options.particles.ParticleEffect;
import me.PM2.customcrates.crates.options.particles.effects.OffsetTiltedRingsPA;
import me.PM2.customcrates.crates.options.particles.effects.PEAnimationType;
import me.PM2.customcrates.crates.options.particles.effects.ParticleAnimationEffect;
import me.PM2.customcrates.crates.options.particles.effects.TiltedRingsPA;
import me.PM2.customcrates.interfaces.InventoryBuilder;
import me.PM2.customcrates.interfaces.igc.IGCDefaultItems;
import me.PM2.customcrates.interfaces.igc.IGCListSelector;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.interfaces.igc.inputmenus.InputMenu;
import me.PM2.customcrates.interfaces.items.ItemBuilder;
import me.PM2.customcrates.utils.ChatUtils;
import me.PM2.customcrates.utils.Utils;
import me.PM2.customcrates.utils.VersionUtils;

import org.bukkit.Particle;
import org.bukkit.entity.Player;

public class IGCCrateParticle extends IGCTierMenu {

    /**
     * Holds the 69 labels indexed throughout the class. Several entries serve as both a prompt
     * title and the key that onInputSubmit matches, so those index pairs must stay in step.
     */
    private static final String[] STRINGS;

    // Decodes the string table used by this menu.
    static {
        // Reads two encoded blocks in turn, each as a run of records. A record is its text
        // followed by one char that gives the length of the next record's text.
        String[] decoded = new String[69];
        int index = 0;
        String data = "";
        int dataLength = ""
                .length();
        // The first record has no leading length char, so its length is set here. Later lengths
        // are read from the data.
        char chunkLength = '\u001a';
        // Starts at -1 because every read first steps position forward, past the length char,
        // before taking the substring.
        int position = -1;
        outer:
        while (true) {
            // XOR key for the first block. The second block uses 110, set further down.
            int key = 54;
            position++;
            String chunk = data.substring(position, position + chunkLength);
            // -1 marks the first block. After the switch to the second block this becomes 0, which
            // selects case 0.
            int stage = -1;
            while (true) {
                String value = decode(key, toChars(chunk));
                switch (stage) {
                    case 0:
                        decoded[index++] = value;
                        // Jumps past the text just read. If still inside the data, the char there
                        // is the next record's length.
                        if ((position += chunkLength) < dataLength) {
                            chunkLength = data.charAt(position);
                            break;
                        }
                        // Runs only once the second block is used up, so the table is published
                        // complete.
                        STRINGS = decoded;
                        break outer;
                    default:
                        decoded[index++] = value;
                        if ((position += chunkLength) < dataLength) {
                            chunkLength = data.charAt(position);
                            continue outer;
                        }
                        // The first block is done. This loads the second block, whose first record
                        // length is '.', and resets position so the same step-then-read pattern
                        // works.
                        data = "";
                        dataLength = ""
                                .length();
                        chunkLength = '.';
                        position = -1;
                        break;
                }
                // Switching the key here means every record of the second block is decoded with
                // 110, in both the fresh-block path and the case 0 path.
                key = 110;
                position++;
                chunk = data.substring(position, position + chunkLength);
                stage = 0;
            }
        }
    }

    ParticleData particleData;

    /**
     * Particle names for which slot 20 shows the colour button and opens the colour submenu. Both
     * prepare and onClick compare them to the current particle name, ignoring case.
     */
    String[] coloredParticles = new String[] {STRINGS[53], STRINGS[61], STRINGS[65], STRINGS[10]};

    /**
     * The crate and tier name go to IGCTierMenu. particleData is kept as the same object the
     * caller passed, so edits made here show through any other reference to it.
     */
    public IGCCrateParticle(SpecializedCrates crates, Player p, IGCMenu parentMenu, Crate crate, ParticleData particleData, String tierName) {
        super(crates, p, parentMenu, STRINGS[46], crate, tierName);
        this.particleData = particleData;
    }

    @Override
    public void prepare() {
        // 36 slots (four rows) when no animation effect is set, otherwise 27 (three rows).
        int size = particleData.getAnimationEffect() == null ? 36 : 27;

        InventoryBuilder inv = createInventory(size);

        //Row 1
        inv.setItem(0, IGCDefaultItems.EXIT_BUTTON.getItemBuilder());
        // Slot 8 is the save button. onClick case 8 stores particleData under tierName.
        ItemBuilder saveItem = new ItemBuilder(XMaterial.RED_CARPET).setDisplayName(STRINGS[60]).setLore(STRINGS[0]).addLore(STRINGS[15]);
        inv.setItem(8, saveItem);

        //Row 2
        ItemBuilder animationItem = new ItemBuilder(XMaterial.BEACON).setDisplayName(STRINGS[8]).addLore(STRINGS[55]);
        // Shows the PEAnimationType name for the current effect, or STRINGS[56] when none is set.
        // onInputSubmit treats that same STRINGS[56] answer as clearing the animation.
        animationItem.addLore(STRINGS[40] + (particleData.getAnimationEffect() == null ? STRINGS[56] : PEAnimationType.getByAnimation(particleData.getAnimationEffect()).name()))
                .addLore("")
                .addAutomaticLore(STRINGS[50], 30, STRINGS[41]);
        inv.setItem(10, animationItem);
        ItemBuilder particleTypeItem = new ItemBuilder(XMaterial.NETHER_STAR).setDisplayName(STRINGS[43])
                .setLore(STRINGS[55])
                .addLore(STRINGS[40] + particleData.getParticleName())
                .addLore("")
                .addAutomaticLore(STRINGS[50], 30, STRINGS[63]);
        inv.setItem(11, particleTypeItem);

        //Row 3
        ItemBuilder colorItem = new ItemBuilder(XMaterial.LIME_DYE, 1);
        colorItem.setDisplayName(STRINGS[52]);

        // Slot 20 gets the colour item only when the particle name matches one of
        // coloredParticles. Otherwise the slot stays empty.
        for (String particleName : coloredParticles) {
            if (particleName.equalsIgnoreCase(particleData.getParticleName())) {
                inv.setItem(20, colorItem);
            }
        }

        ParticleAnimationEffect effect = particleData.getAnimationEffect();
        // Without an animation this shows the raw range, speed, amount and the three delta
        // buttons. With an animation the same slots 12 to 16 get different labels with the value
        // lore last, and the delta buttons are left out.
        if (effect == null) {
            ItemBuilder rangeXItem = new ItemBuilder(XMaterial.BLAZE_ROD).setDisplayName(STRINGS[38]).addLore(STRINGS[55]).addLore(STRINGS[40] + particleData.getRangeX()).addLore("").addAutomaticLore(STRINGS[50], 30, STRINGS[67]);
            inv.setItem(12, rangeXItem);
            ItemBuilder rangeYItem = new ItemBuilder(XMaterial.BLAZE_ROD).setDisplayName(STRINGS[30]).addLore(STRINGS[55]).addLore(STRINGS[40] + particleData.getRangeY()).addLore("").addAutomaticLore(STRINGS[50], 30, STRINGS[66]);
            inv.setItem(13, rangeYItem);
            ItemBuilder rangeZItem = new ItemBuilder(XMaterial.BLAZE_ROD).setDisplayName(STRINGS[27]).addLore(STRINGS[55]).addLore(STRINGS[40] + particleData.getRangeZ()).addLore("").addAutomaticLore(STRINGS[50], 30, STRINGS[35]);
            inv.setItem(14, rangeZItem);
            ItemBuilder speedItem = new ItemBuilder(XMaterial.SUGAR).setDisplayName(STRINGS[68]).setLore(STRINGS[55]).addLore(STRINGS[40] + particleData.getSpeed()).addLore("").addAutomaticLore(STRINGS[50], 30, STRINGS[31]);
            inv.setItem(15, speedItem);
            ItemBuilder amountItem = new ItemBuilder(XMaterial.BUCKET).setDisplayName(STRINGS[42]).setLore(STRINGS[55]).addLore(STRINGS[40] + particleData.getAmount()).addLore("").addAutomaticLore(STRINGS[50], 30, STRINGS[16]);
            inv.setItem(16, amountItem);

            ItemBuilder deltaXItem = new ItemBuilder(XMaterial.BLAZE_POWDER).setDisplayName(STRINGS[58]).addLore(STRINGS[49]).addLore(STRINGS[40] + particleData.getDeltaX()).addLore("").addAutomaticLore(STRINGS[50], 30, STRINGS[48]);
            ItemBuilder deltaYItem = new ItemBuilder(XMaterial.BLAZE_POWDER).setDisplayName(STRINGS[24]).addLore(STRINGS[49]).addLore(STRINGS[40] + particleData.getDeltaY()).addLore("").addAutomaticLore(STRINGS[50], 30, STRINGS[2]);
            ItemBuilder deltaZItem = new ItemBuilder(XMaterial.BLAZE_POWDER).setDisplayName(STRINGS[11]).addLore(STRINGS[49]).addLore(STRINGS[40] + particleData.getDeltaZ()).addLore("").addAutomaticLore(STRINGS[50], 30, STRINGS[18]);
            getInventory().setItem(21, deltaXItem);
            getInventory().setItem(22, deltaYItem);
            getInventory().setItem(23, deltaZItem);
        } else {
            ItemBuilder rangeXItem = new ItemBuilder(XMaterial.BLAZE_ROD).setDisplayName(STRINGS[6]).addAutomaticLore(STRINGS[50], 30, STRINGS[32]).addLore("").addLore(STRINGS[55]).addLore(STRINGS[40] + particleData.getRangeX());
            inv.setItem(12, rangeXItem);
            ItemBuilder rangeYItem = new ItemBuilder(XMaterial.BLAZE_ROD).setDisplayName(STRINGS[51]).addAutomaticLore(STRINGS[50], 30, STRINGS[28]).addLore("").addLore(STRINGS[55]).addLore(STRINGS[40] + particleData.getRangeY());
            inv.setItem(13, rangeYItem);

            effect = particleData.getAnimationEffect();
            // The Z-range label and its help text differ for the two tilted-ring animation types.
            if (effect instanceof TiltedRingsPA || particleData.getAnimationEffect() instanceof OffsetTiltedRingsPA) {
                ItemBuilder rangeZItem = new ItemBuilder(XMaterial.BLAZE_ROD).setDisplayName(STRINGS[14]).addAutomaticLore(STRINGS[50], 30, STRINGS[64]).addLore("").addLore(STRINGS[55]).addLore(STRINGS[40] + particleData.getRangeZ());
                inv.setItem(14, rangeZItem);
            } else {
                ItemBuilder rangeZItem = new ItemBuilder(XMaterial.BLAZE_ROD).setDisplayName(STRINGS[9]).addAutomaticLore(STRINGS[50], 30, STRINGS[1]).addLore("").addLore(STRINGS[55]).addLore(STRINGS[40] + particleData.getRangeZ());
                inv.setItem(14, rangeZItem);
            }
            ItemBuilder speedItem = new ItemBuilder(XMaterial.SUGAR).setDisplayName(STRINGS[12]).addAutomaticLore(STRINGS[50], 30, STRINGS[36]).addLore("").addLore(STRINGS[55]).addLore(STRINGS[40] + particleData.getSpeed());
            inv.setItem(15, speedItem);
            ItemBuilder amountItem = new ItemBuilder(XMaterial.BUCKET).setDisplayName(STRINGS[42]).addAutomaticLore(STRINGS[50], 30, STRINGS[17]).addLore("").addLore(STRINGS[55]).addLore(STRINGS[40] + particleData.getAmount());
            inv.setItem(16, amountItem);
        }

        // open menu for player
        inv.open();
        open();

        // When a shared key is present, IGCMenuCrate's menu array is replaced with a new empty
        // four-element array.
        if (getSharedKey() != null) {
            IGCMenuCrate.setMenus(new IGCMenu[4]);
        }
    }


    @Override
    public void onClick(int position) {
        // Slot numbers mirror the layout built in prepare.
        switch (position) {
            case 0:
                // Exit goes back to the parent without calling addParticle. Any earlier edits
                // remain on the particleData object itself.
                refreshParent();
                return;
            case 8:
                // store the particle for this tier and go back
                crate.getSettings().addParticle(tierName, particleData);
                refreshParent();
                return;
            case 10:
                // Passing this as parent sends the pick back to onInputSubmit. The title
                // STRINGS[23] is the name matched there for animations, and STRINGS[22] below is
                // matched for particle types.
                new IGCListSelector(getCrates(), getPlayer(), this, STRINGS[23], Arrays.asList(PEAnimationType.values()), XMaterial.BEACON, 1, null).update();
                return;
            case 11:
                // On 1.9 or earlier the choices come from the plugin's ParticleEffect enum. Newer
                // servers list Bukkit's Particle values.
                if (VersionUtils.Version.v1_9.isServerVersionOrEarlier()) {
                    new IGCListSelector(getCrates(), getPlayer(), this, STRINGS[22], Arrays.asList(ParticleEffect.values()), XMaterial.NETHER_STAR, 1, null).update();
                } else {
                    new IGCListSelector(getCrates(), getPlayer(), this, STRINGS[22], Arrays.asList(Particle.values()), XMaterial.NETHER_STAR, 1, null).update();
                }
                return;
            case 12:
                // Each prompt title is the key onInputSubmit matches, and the current value is
                // given as the default text. The class argument sets the parse path: Double for
                // ranges, speed and deltas, Integer for amount.
                new InputMenu(getCrates(), getPlayer(), STRINGS[45], particleData.getRangeX() + "", STRINGS[21], Double.class, this);
                return;
            case 13:
                new InputMenu(getCrates(), getPlayer(), STRINGS[19], particleData.getRangeY() + "", STRINGS[29], Double.class, this);
                return;
            case 14:
                new InputMenu(getCrates(), getPlayer(), STRINGS[57], particleData.getRangeZ() + "", STRINGS[5], Double.class, this);
                return;
            case 15:
                new InputMenu(getCrates(), getPlayer(), STRINGS[13], particleData.getSpeed() + "", STRINGS[34], Double.class, this);
                return;
            case 16:
                new InputMenu(getCrates(), getPlayer(), STRINGS[59], particleData.getAmount() + "", STRINGS[20], Integer.class, this);
                return;
            case 20:
                // This repeats the colour check because a click on slot 20 arrives even when no
                // colour item was placed there.
                for (String particleName : coloredParticles) {
                    if (particleName.equalsIgnoreCase(particleData.getParticleName())) {
                        new IGCCrateParticleColor(getCrates(), getPlayer(), this, getCrate(), particleData, tierName).update();
                    }
                }
                return;
            case 21:
                // The delta buttons exist only without an animation, so clicks on these slots are
                // ignored while an effect is set.
                if (particleData.getAnimationEffect() != null) {
                    return;
                }
                new InputMenu(getCrates(), getPlayer(), STRINGS[4], particleData.getDeltaX() + "", STRINGS[37], Double.class, this);
                return;
            case 22:
                if (particleData.getAnimationEffect() != null) {
                    return;
                }
                new InputMenu(getCrates(), getPlayer(), STRINGS[7], particleData.getDeltaY() + "", STRINGS[25], Double.class, this);
                return;
            case 23:
                if (particleData.getAnimationEffect() != null) {
                    return;
                }
                new InputMenu(getCrates(), getPlayer(), STRINGS[54], particleData.getDeltaZ() + "", STRINGS[26], Double.class, this);
                return;
            default:
                return;
        }
    }

    @Override
    public boolean onInputSubmit(String menuName, String answer) {
        // Amount is handled first because it is the only Integer prompt. An answer like "12" is
        // stored as 12, and anything else is rejected with a warning and false.
        if (menuName.equalsIgnoreCase(STRINGS[59])) {
            if (Utils.isInteger(answer)) {
                this.particleData.setAmount(Integer.parseInt(answer));
                ChatUtils.sendInfo(getPlayer(), STRINGS[33] + menuName + STRINGS[39] + answer + "");
                return true;
            }

            ChatUtils.sendWarning(getPlayer(), answer + STRINGS[62]);
            return false;
        }

        if (menuName.equalsIgnoreCase(STRINGS[22])) {
            // setParticleName reports whether it accepted the name. Only on success is the change
            // confirmed.
            if (this.particleData.setParticleName(answer)) {
                ChatUtils.sendInfo(getPlayer(), STRINGS[33] + menuName + STRINGS[39] + answer + "");
                return true;
            }

            ChatUtils.sendWarning(getPlayer(), answer + STRINGS[3] + Arrays.toString(ParticleEffect.values()));
            return false;
        }

        if (menuName.equalsIgnoreCase(STRINGS[23])) {
            // Catches the IllegalArgumentException that valueOf throws for an unknown name, plus
            // anything thrown while creating the effect. Either way the player is warned with the
            // list of valid types.
            try {
                if (answer.equalsIgnoreCase(STRINGS[56])) {
                    this.particleData.setAnimationEffect(null);
                    ChatUtils.sendInfo(getPlayer(), STRINGS[33] + menuName + STRINGS[39] + answer + "");
                    return true;
                }

                // Upper-casing lets the player type the enum name in any case.
                PEAnimationType anim = PEAnimationType.valueOf(answer.toUpperCase());
                // The new effect is built from this particleData, and animation is switched on
                // alongside it.
                particleData.setAnimationEffect(anim.create(getCrates(), this.particleData));
                particleData.setAnimationEnabled(true);

                ChatUtils.sendInfo(getPlayer(), STRINGS[33] + menuName + STRINGS[39] + answer + "");
                return true;
            } catch (Exception exception) {
                ChatUtils.sendWarning(getPlayer(), answer + STRINGS[44] + Arrays.toString(PEAnimationType.values()));
                return false;
            }
        }

        // Every prompt left after amount, particle and animation is a Double prompt. Any other
        // input type is refused here.
        if (getInputMenu().getInputType() != Double.class) {
            return false;
        }

        if (!Utils.isDouble(answer)) {
            ChatUtils.sendWarning(getPlayer(), answer + STRINGS[47]);
            return false;
        }

        // The answer passes the double check but is stored as a float, so "0.1" becomes 0.1f. An
        // answer beyond float range, such as 1e40, gives infinity if isDouble accepts it.
        Float value = Float.valueOf(answer);
        // The menu name picks the field, ignoring case. A Double prompt whose name matches none of
        // these changes nothing but is still reported as set.
        if (menuName.equalsIgnoreCase(STRINGS[45])) {
            this.particleData.setRangeX(value.floatValue());
        } else if (menuName.equalsIgnoreCase(STRINGS[19])) {
            this.particleData.setRangeY(value.floatValue());
        } else if (menuName.equalsIgnoreCase(STRINGS[57])) {
            this.particleData.setRangeZ(value.floatValue());
        } else if (menuName.equalsIgnoreCase(STRINGS[4])) {
            this.particleData.setDeltaX(value.floatValue());
        } else if (menuName.equalsIgnoreCase(STRINGS[7])) {
            this.particleData.setDeltaY(value.floatValue());
        } else if (menuName.equalsIgnoreCase(STRINGS[54])) {
            this.particleData.setDeltaZ(value.floatValue());
        } else if (menuName.equalsIgnoreCase(STRINGS[13])) {
            this.particleData.setSpeed(value.floatValue());
        }

        ChatUtils.sendInfo(getPlayer(), STRINGS[33] + menuName + STRINGS[39] + answer + "");
        return true;
    }

    /**
     * A text shorter than two chars has its first char XORed with 0x1f before decoding. Longer
     * texts pass through unchanged.
     */
    private static char[] toChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x1f;
        }
        return chars;
    }

    /**
     * XORs each char with key ^ mask, where the mask cycles through seven values by index mod 7.
     * For example, at index 8 with key 54 the mask is 35, so the char is XORed with 54 ^ 35 = 21.
     * The result is interned, so equal labels share one String instance.
     */
    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 12;
                    break;
                case 1:
                    mask = 35;
                    break;
                case 2:
                    mask = 72;
                    break;
                case 3:
                    mask = 83;
                    break;
                case 4:
                    mask = 69;
                    break;
                case 5:
                    mask = 105;
                    break;
                default:
                    mask = 31;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
