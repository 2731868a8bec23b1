package me.PM2.customcrates.crates.types.animations.inventory;

import custom.com.cryptomorin.xseries.XMaterial;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Random;

import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.CrateState;
import me.PM2.customcrates.crates.options.rewards.Reward;
import me.PM2.customcrates.crates.options.sounds.SoundData;
import me.PM2.customcrates.crates.types.animations.AnimationDataHolder;
import me.PM2.customcrates.crates.types.animations.CrateAnimationType;
import me.PM2.customcrates.interfaces.InventoryBuilder;
import me.PM2.customcrates.interfaces.items.ItemBuilder;
import me.PM2.customcrates.interfaces.logging.StatusLogger;
import me.PM2.customcrates.interfaces.logging.StatusLoggerEvent;

public class CSGOAnimation extends InventoryCrateAnimation {

    private final ArrayList<ItemBuilder> items = new ArrayList<>();
    private final Random random = new Random();

    private double finalTickLength;
    private double tickSpeed;
    private int glassUpdateTicks = 2;
    private int closeSpeed = -1;
    private ItemBuilder idBlockItem = null;

    private static final String[] STRINGS;

    // Decodes the encoded string table
    static {
        String[] decoded = new String[9];
        int count = 0;
        String encoded = "";
        int encodedLength = ""
                .length();
        char partLength = '\u000b';
        int index = -1;
        outer:
        while (true) {
            int key = 117;
            index++;
            String part = encoded.substring(index, index + partLength);
            int stage = -1;
            while (true) {
                String value = decode(key, prepare(part));
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((index += partLength) < encodedLength) {
                            partLength = encoded.charAt(index);
                            break;
                        }
                        STRINGS = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((index += partLength) < encodedLength) {
                            partLength = encoded.charAt(index);
                            continue outer;
                        }
                        encoded = "";
                        encodedLength = ""
                                .length();
                        partLength = '&';
                        index = -1;
                        break;
                }
                key = 120;
                index++;
                part = encoded.substring(index, index + partLength);
                stage = 0;
            }
        }
    }

    public CSGOAnimation(Crate crate) {
        super(crate, CrateAnimationType.INV_CSGO);
    }

    @Override
    public void animateOpen(InventoryAnimationDataHolder dataHolder, boolean step) {
        CSGOAnimationDataHolder holder = (CSGOAnimationDataHolder) dataHolder;
        switch (holder.getState()) {

            case PLAYING:
                fillInventory(dataHolder, glassUpdateTicks);

                if (step) {
                    playOpenSound(dataHolder);
                    shiftRewards(holder);
                }

                fillRewardSlots(holder, 0);
                break;

            case WAITING:
                fillRewardSlots(holder, 0);
                break;

            case CLOSING:
            case ENDING: {

                if (holder.isUpdate()) {
                    holder.setUpdate(false);
                    fillInventory(dataHolder, 1);
                }

                fillRewardSlots(holder, holder.getClosingCount());

                break;
            }
        }
    }

    @Override
    public void updateState(AnimationDataHolder dataHolder, boolean step) {
        CSGOAnimationDataHolder holder = (CSGOAnimationDataHolder) dataHolder;

        switch (holder.getState()) {
            case PLAYING:

                if (step && holder.getTickDelay() > getFinalTickLength())
                    holder.setState(AnimationDataHolder.State.WAITING);

                break;

            case WAITING: {

                if (holder.getWaitingTicks() == 10) {
                    if (getCloseSpeed() <= 0) {
                        holder.setState(AnimationDataHolder.State.ENDING);
                    } else {
                        holder.setState(AnimationDataHolder.State.CLOSING);
                    }
                }

                break;
            }

            case CLOSING: {

                if (holder.getClosingCount() == 3) {
                    holder.setWaitingTicks(0);
                    holder.setState(AnimationDataHolder.State.ENDING);
                }

                break;
            }

            case ENDING: {

                if (holder.getWaitingTicks() == 50)
                    holder.setState(AnimationDataHolder.State.COMPLETED);

                break;
            }
        }
    }

    @Override
    public boolean tick(AnimationDataHolder dataHolder) {
        CSGOAnimationDataHolder holder = (CSGOAnimationDataHolder) dataHolder;

        switch (holder.getState()) {
            case PLAYING:

                // Advance one step once the current delay has passed; each step slows down the next one
                if (holder.getIndividualTicks() >= holder.getTickDelay() - 1.1) {
                    holder.setStepCount(holder.getStepCount() + 1.0);
                    holder.setIndividualTicks(0);
                    holder.setTickDelay(0.05 * Math.pow(getTickSpeed() / 40.0 + 1.0, holder.getStepCount()));
                    return true;
                }

                break;

            case WAITING:
            case ENDING: {
                holder.setWaitingTicks(holder.getWaitingTicks() + 1);
                break;
            }

            case CLOSING: {

                // Close one more slot every closeSpeed ticks
                if (holder.getTicks() % getCloseSpeed() == 0) {
                    holder.setUpdate(true);
                    holder.setClosingCount(holder.getClosingCount() + 1);
                }

                break;
            }
        }

        return false;
    }

    // Moves every reward one slot to the left and puts a random reward into the last slot
    public void shiftRewards(CSGOAnimationDataHolder holder) {
        for (int i = 0; i < holder.getDisplayedRewards().length; i++) {
            Reward reward = holder.getDisplayedRewards()[i];
            int previous = i - 1;

            if (reward != null && previous >= 0)
                holder.getDisplayedRewards()[previous] = holder.getDisplayedRewards()[i];
        }

        Reward next = getCrate().getSettings().getRewards().getRandomReward();
        holder.getDisplayedRewards()[holder.getDisplayedRewards().length - 1] = next;

    }

    public void fillRewardSlots(CSGOAnimationDataHolder holder, int startFrom) {
        InventoryBuilder inventory = holder.getInventoryBuilder();
        for (int i = startFrom; i < holder.getDisplayedRewards().length - startFrom; i++) {
            Reward reward = holder.getDisplayedRewards()[i];

            if (reward != null)
                inventory.setItem(i + 10, reward.getDisplayBuilder());

        }
    }

    @Override
    public void animateStep(InventoryAnimationDataHolder dataHolder) {
        InventoryBuilder inventory = dataHolder.getInventoryBuilder();
        inventory.setItem(4, getIdBlock());

        inventory.setItem(22, getIdBlock());

    }

    @Override
    public ItemBuilder getFillerItem() {
        return getItems().get(random.nextInt(getItems().size()));
    }

    @Override
    public void showWinner(AnimationDataHolder dataHolder) {
        CSGOAnimationDataHolder holder = (CSGOAnimationDataHolder) dataHolder;

        ArrayList<Reward> winners = new ArrayList<>();
        Reward winner = holder.getDisplayedRewards()[holder.getDisplayedRewards().length / 2];
        winners.add(winner);

        finishAnimation(dataHolder.getPlayer(), winners, null);

        getCrate().tick(holder.getLocation(), CrateState.OPEN, dataHolder.getPlayer(), winners);
    }


    @Override
    public void loadSettings(StatusLogger logger) {
        title = getFileHandler().getString(prefix + STRINGS[2], getStatusLogger(), StatusLoggerEvent.ANIMATION_VALUE_NONEXISTENT, StatusLoggerEvent.ANIMATION_CSGO_INVNAME_SUCCESS);

        sound = getFileHandler().getSound(prefix + STRINGS[1], getStatusLogger(), StatusLoggerEvent.ANIMATION_VALUE_NONEXISTENT,
                StatusLoggerEvent.ANIMATION_CSGO_TICKSOUND_SOUND_SUCCESS, StatusLoggerEvent.ANIMATION_CSGO_TICKSOUND_SOUND_FAILURE,
                StatusLoggerEvent.ANIMATION_CSGO_TICKSOUND_VOLUME_SUCCESS, StatusLoggerEvent.ANIMATION_CSGO_TICKSOUND_VOLUME_INVALID,
                StatusLoggerEvent.ANIMATION_CSGO_TICKSOUND_VOLUMEPITCH_FAILURE, StatusLoggerEvent.ANIMATION_CSGO_TICKSOUND_PITCH_SUCCESS,
                StatusLoggerEvent.ANIMATION_CSGO_TICKSOUND_PITCH_INVALID);

        idBlockItem = getFileHandler().getItem(prefix + STRINGS[8], new ItemBuilder(XMaterial.AIR), getStatusLogger(), StatusLoggerEvent.ANIMATION_VALUE_NONEXISTENT, StatusLoggerEvent.ANIMATION_CSGO_IDBLOCK_INVALID);
        idBlockItem.setDisplayName(STRINGS[5]);

        finalTickLength = getFileHandler().getDouble(prefix + STRINGS[3], 7.0, getStatusLogger(), StatusLoggerEvent.ANIMATION_VALUE_NONEXISTENT,
                StatusLoggerEvent.ANIMATION_CSGO_FINALTICKLENGTH_SUCCESS, StatusLoggerEvent.ANIMATION_CSGO_FINALTICKLENGTH_INVALID);

        glassUpdateTicks = getFileHandler().getInt(prefix + STRINGS[6], 2, getStatusLogger(), StatusLoggerEvent.ANIMATION_VALUE_NONEXISTENT,
                StatusLoggerEvent.ANIMATION_CSGO_GLASSUPDATE_SUCCESS, StatusLoggerEvent.ANIMATION_CSGO_GLASSUPDATE_INVALID);

        closeSpeed = getFileHandler().getInt(prefix + STRINGS[0], -1, getStatusLogger(), StatusLoggerEvent.ANIMATION_VALUE_NONEXISTENT,
                StatusLoggerEvent.ANIMATION_CSGO_CLOSESPEED_SUCCESS, StatusLoggerEvent.ANIMATION_CSGO_CLOSESPEED_INVALID);

        tickSpeed = getFileHandler().getDouble(prefix + STRINGS[4], .4, getStatusLogger(), StatusLoggerEvent.ANIMATION_VALUE_NONEXISTENT,
                StatusLoggerEvent.ANIMATION_CSGO_TICKSPEED_SUCCESS, StatusLoggerEvent.ANIMATION_CSGO_TICKSPEED_INVALID);

        try {
            for (String fillerItem : getFileHandler().getFileConfiguration().getStringList(STRINGS[7])) {

                String[] parts = fillerItem.split("");
                try {

                    Optional<XMaterial> mat = XMaterial.matchXMaterial(fillerItem);
                    if (!mat.isPresent()) {
                        StatusLoggerEvent.ANIMATION_CSGO_FILLERBLOCK_MATERIAL_INVALID.log(getStatusLogger(), parts[0]);
                        continue;
                    }

                    getItems().add(new ItemBuilder(mat.get(), 1).setDisplayName(STRINGS[5]));
                    StatusLoggerEvent.ANIMATION_CSGO_FILLERBLOCK_MATERIAL_SUCCESS.log(getStatusLogger(), fillerItem);

                } catch (Exception err) {
                    StatusLoggerEvent.ANIMATION_CSGO_FILLERBLOCK_ITEM_INVALID.log(getStatusLogger(), fillerItem);
                }
            }
        } catch (Exception err) {
            StatusLoggerEvent.ANIMATION_CSGO_FILLERBLOCK_NONEXISTENT.log(getStatusLogger());
        }
    }

    // Set

    @Override
    public void setSound(SoundData sound) {
        this.sound = sound;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String invName) {
        this.title = invName;
    }

    // Get

    public double getFinalTickLength() {
        return finalTickLength;
    }

    public double getTickSpeed() {
        return tickSpeed;
    }

    public int getCloseSpeed() {
        return closeSpeed;
    }

    public ItemBuilder getIdBlock() {
        return idBlockItem;
    }

    public List<ItemBuilder> getItems() {
        return items;
    }

    private static char[] prepare(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0xd;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 5;
                    break;
                case 1:
                    mask = 79;
                    break;
                case 2:
                    mask = 24;
                    break;
                case 3:
                    mask = 33;
                    break;
                case 4:
                    mask = 66;
                    break;
                case 5:
                    mask = 94;
                    break;
                default:
                    mask = 13;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
