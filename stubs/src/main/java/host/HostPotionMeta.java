// Stand-in server: the meta of a potion or tipped arrow (its custom effects).
package host;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.serialization.SerializableAs;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** A potion's meta */
@SerializableAs("ItemMeta")
public class HostPotionMeta extends HostItemMeta implements PotionMeta {
    private List<PotionEffect> customEffects = new ArrayList<>();

    public HostPotionMeta() {
    }

    public HostPotionMeta(HostItemMeta meta) {
        super(meta);
        if (meta instanceof HostPotionMeta) customEffects.addAll(((HostPotionMeta) meta).customEffects);
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty() && customEffects.isEmpty();
    }

    @Override
    public List<PotionEffect> getCustomEffects() {
        return Collections.unmodifiableList(new ArrayList<>(customEffects));
    }

    /** Adds the effect, or replaces the one of its type if overwrite is true; false if nothing changed */
    @Override
    public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
        if (effect == null) throw new IllegalArgumentException("Potion effect must not be null");
        for (int i = 0; i < customEffects.size(); i++) {
            PotionEffect old = customEffects.get(i);
            if (!old.getType().equals(effect.getType())) continue;
            if (!overwrite || (old.getAmplifier() == effect.getAmplifier() && old.getDuration() == effect.getDuration())) return false;
            customEffects.set(i, effect);
            return true;
        }
        customEffects.add(effect);
        return true;
    }

    @Override
    protected String metaType() {
        return "POTION";
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> result = super.serialize();
        if (!customEffects.isEmpty()) {
            List<Map<String, Object>> effects = new ArrayList<>();
            for (PotionEffect effect : customEffects) {
                // Writes a plain map of type, duration and amplifier, dropping ambient and
                // particles; Bukkit's server meta writes PotionEffect objects and the base potion
                // type too.
                Map<String, Object> values = new LinkedHashMap<>();
                values.put("effect", effect.getType().getName());
                values.put("duration", effect.getDuration());
                values.put("amplifier", effect.getAmplifier());
                effects.add(values);
            }
            result.put("custom-effects", effects);
        }
        return result;
    }

    @Override
    protected void load(Map<String, Object> args) {
        super.load(args);
        if (!(args.get("custom-effects") instanceof List)) return;
        for (Object entry : (List<?>) args.get("custom-effects")) {
            Map<?, ?> values = (Map<?, ?>) entry;
            customEffects.add(new PotionEffect(PotionEffectType.getByName(values.get("effect").toString()),
                    ((Number) values.get("duration")).intValue(), ((Number) values.get("amplifier")).intValue()));
        }
    }

    /** @return Each effect as type:duration:amplifier */
    private List<String> effectKeys() {
        List<String> keys = new ArrayList<>();
        for (PotionEffect effect : customEffects) {
            keys.add(effect.getType().getName() + ":" + effect.getDuration() + ":" + effect.getAmplifier());
        }
        return keys;
    }

    @Override
    public HostPotionMeta clone() {
        HostPotionMeta clone = (HostPotionMeta) super.clone();
        clone.customEffects = new ArrayList<>(customEffects);
        return clone;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares only type, duration and amplifier, so effects differing in ambient or particles
        // count as equal here, unlike PotionEffect's own equals.
        return super.equals(obj) && effectKeys().equals(((HostPotionMeta) obj).effectKeys());
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + effectKeys().hashCode();
    }
}
