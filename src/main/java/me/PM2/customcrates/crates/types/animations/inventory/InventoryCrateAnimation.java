/*
 * Base for crate animations shown in a chest inventory. Each animate call runs the subclass's
 * animateOpen and animateStep, which draw into the holder's InventoryBuilder. refreshInventory
 * then copies changed slots to the player's open view, and finishAnimation ends the animation once
 * the holder reports completion. Fast-track holders skip refilling, refreshing and sounds, and
 * have every slot marked animated in one pass. Pressing escape ends the animation early when the
 * plugin setting allows it.
 */
package me.PM2.customcrates.crates.types.animations.inventory;

import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.options.sounds.SoundData;
import me.PM2.customcrates.crates.types.animations.AnimationDataHolder;
import me.PM2.customcrates.crates.types.animations.CrateAnimation;
import me.PM2.customcrates.crates.types.animations.CrateAnimationType;
import me.PM2.customcrates.interfaces.InventoryBuilder;
import me.PM2.customcrates.interfaces.items.ItemBuilder;
import me.PM2.customcrates.players.PlayerManager;

import org.bukkit.Sound;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

public abstract class InventoryCrateAnimation extends CrateAnimation {

    protected SoundData sound;
    protected String title;
    /**
     * Tick divisor for refreshInventory; at 1 every tick qualifies for a refresh.
     */
    private static final int interval = 1;

    public InventoryCrateAnimation(Crate crate, CrateAnimationType crateAnimationType) {
        super(crate, crateAnimationType);

        // No sound by default, so playOpenSound does nothing until setSound is called.
        sound = null;
        title = "";
    }

    @Override
    public void onSlotAnimated(AnimationDataHolder animationDataHolder, int slot){
        InventoryAnimationDataHolder dataHolder = (InventoryAnimationDataHolder) animationDataHolder;

        // This guard keeps filledSlots free of duplicates, so its size counts distinct animated
        // slots.
        if(dataHolder.getFilledSlots().contains(slot)) return;

        dataHolder.getFilledSlots().add(slot);
    }

    @Override
    public void onKeyPress(AnimationDataHolder dataHolder, KeyType keyType) {
        super.onKeyPress(dataHolder, keyType);

        boolean skip = keyType.equals(KeyType.ESC);

        if(!skip) return;

        // Only the escape key reaches here; the global skip-on-escape setting then decides whether
        // the animation ends.
        skip = plugin.getSettings().isSkipOnEscape();

        if (skip)
            dataHolder.endAnimation(true, false);
    }

    public abstract ItemBuilder getFillerItem();

    @Override
    public void animate(AnimationDataHolder dataHolder, boolean step){

        InventoryAnimationDataHolder inventoryDataHolder = (InventoryAnimationDataHolder) dataHolder;
        // Order matters: subclasses draw into the builder first so the refresh shows this tick's
        // state, and completion is checked last.
        animateOpen(inventoryDataHolder, step);
        animateStep(inventoryDataHolder);

        refreshInventory(inventoryDataHolder);
        finishAnimation(inventoryDataHolder);
    }

    public abstract void animateOpen(InventoryAnimationDataHolder inventoryDataHolder, boolean step);

    public abstract void animateStep(InventoryAnimationDataHolder inventoryDataHolder);

    public void refreshInventory(InventoryAnimationDataHolder dataHolder){
        // With interval 1 the modulo is always 0, so only fast-track skips the refresh.
        if(dataHolder.getTicks() % interval != 0 || dataHolder.isFastTrack())
            return;

        InventoryBuilder inventoryBuilder = dataHolder.getInventoryBuilder();

        Inventory topInventory;
        // Reopen the builder's inventory unless the player already views a chest of the same size
        if (dataHolder.getPlayer().getOpenInventory().getTopInventory().getType().equals(InventoryType.CHEST)) {
            topInventory = dataHolder.getPlayer().getOpenInventory().getTopInventory();
            if (topInventory.getSize() != inventoryBuilder.getInventory().getSize())
                dataHolder.getPlayer().openInventory(dataHolder.getInventoryBuilder().getInventory());
        }else
            dataHolder.getPlayer().openInventory(dataHolder.getInventoryBuilder().getInventory());

        // Re-read after a possible openInventory so the copy targets the view now shown.
        topInventory = dataHolder.getPlayer().getOpenInventory().getTopInventory();

        for(int slot = 0; slot < inventoryBuilder.getInventory().getSize(); slot++){

            // Slots whose item already equals the builder's are left alone; a slot empty on either
            // side is always rewritten, which also clears slots the builder left empty.
            if (inventoryBuilder.getInventory().getItem(slot) != null
                    && topInventory.getItem(slot) != null
                    && topInventory.getItem(slot).equals(inventoryBuilder.getInventory().getItem(slot)))
                continue;

            dataHolder.getPlayer().getOpenInventory().getTopInventory().setItem(slot, inventoryBuilder.getInventory().getItem(slot));
        }

        // Sends the rewritten slots to the client.
        dataHolder.getPlayer().updateInventory();
    }

    /**
     * The parameter shadows the static interval; for example, 5 refills only on ticks divisible by
     * 5, such as 0, 5 and 10.
     */
    public void fillInventory(InventoryAnimationDataHolder dataHolder, int interval){
        if(dataHolder.getTicks() % interval != 0 || dataHolder.isFastTrack()) return;

        InventoryBuilder inventoryBuilder = dataHolder.getInventoryBuilder();
        for(int slot = 0; slot < inventoryBuilder.getInventory().getSize(); slot++){
            // getFillerItem is called once per slot, so a subclass may return a different item for
            // each one.
            inventoryBuilder.setItem(slot, getFillerItem());
        }
    }

    public void playOpenSound(InventoryAnimationDataHolder dataHolder){
        // With no sound configured, or one that does not resolve on this server, nothing plays.
        if(getSound() == null || dataHolder.isFastTrack()) return;

        Sound sound = getSound().getSound().parseSound();
        if(sound == null) return;

        dataHolder.getPlayer().playSound(dataHolder.getLocation(), sound, getSound().getVolume(), getSound().getPitch());
    }

    public void finishAnimation(InventoryAnimationDataHolder dataHolder){
        if(dataHolder.isFastTrack()) {
            // Fast track marks every slot through onSlotAnimated in one call, so subclass
            // overrides still see each slot.
            for (int slot = 0; slot < dataHolder.getInventoryBuilder().getSize(); slot++)
                onSlotAnimated(dataHolder, slot);
        }

        // Until the holder reports completion, the animation keeps running on later ticks.
        if(!dataHolder.isCompleted()) return;

        // The inventory stays open unless auto-close is on; items still can't be taken from it while it is open
        if(!settings.isAutoClose() && !dataHolder.isFastTrack())
            PlayerManager.get(plugin, dataHolder.getPlayer()).setInRewardMenu(true);
        dataHolder.endAnimation(true, settings.isAutoClose());
    }

    public SoundData getSound() {
        return sound;
    }

    public void setSound(SoundData sound) {
        this.sound = sound;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private static final boolean silent = false;
}
