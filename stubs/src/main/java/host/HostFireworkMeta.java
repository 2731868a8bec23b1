// Stand-in server: the meta of a firework rocket (its effects and power).
package host;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.configuration.serialization.SerializableAs;
import org.bukkit.inventory.meta.FireworkMeta;

/** A firework rocket's meta */
@SerializableAs("ItemMeta")
public class HostFireworkMeta extends HostItemMeta implements FireworkMeta {
    private List<FireworkEffect> effects = new ArrayList<>();
    private int power;

    public HostFireworkMeta() {
    }

    public HostFireworkMeta(HostItemMeta meta) {
        super(meta);
        if (meta instanceof HostFireworkMeta) {
            effects.addAll(((HostFireworkMeta) meta).effects);
            power = ((HostFireworkMeta) meta).power;
        }
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty() && effects.isEmpty() && power == 0;
    }

    @Override
    public void addEffect(FireworkEffect effect) {
        if (effect == null) throw new IllegalArgumentException("Effect cannot be null");
        effects.add(effect);
    }

    @Override
    public void setPower(int power) {
        if (power < 0) throw new IllegalArgumentException("Power cannot be less than zero: " + power);
        if (power > 128) throw new IllegalArgumentException("Power cannot be more than 128: " + power);
        this.power = power;
    }

    @Override
    protected String metaType() {
        return "FIREWORK";
    }

    /** Writes each effect as its type, flicker, trail and colours (as RGB numbers), and the power */
    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> result = super.serialize();
        if (!effects.isEmpty()) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (FireworkEffect effect : effects) {
                // Each effect is written as a plain map with RGB numbers, where Bukkit's server
                // meta writes FireworkEffect objects that serialize themselves.
                Map<String, Object> values = new LinkedHashMap<>();
                values.put("type", effect.getType().name());
                values.put("flicker", effect.hasFlicker());
                values.put("trail", effect.hasTrail());
                values.put("colors", rgb(effect.getColors()));
                values.put("fade-colors", rgb(effect.getFadeColors()));
                list.add(values);
            }
            result.put("firework-effects", list);
        }
        if (power != 0) result.put("power", power);
        return result;
    }

    private static List<Integer> rgb(List<Color> colors) {
        List<Integer> result = new ArrayList<>();
        for (Color color : colors) result.add(color.asRGB());
        return result;
    }

    @Override
    protected void load(Map<String, Object> args) {
        super.load(args);
        if (args.get("power") instanceof Number) power = ((Number) args.get("power")).intValue();
        if (!(args.get("firework-effects") instanceof List)) return;
        for (Object entry : (List<?>) args.get("firework-effects")) {
            // Each entry must be such a plain map; an effect list in Bukkit's own form would fail
            // this cast.
            Map<?, ?> values = (Map<?, ?>) entry;
            FireworkEffect.Builder builder = FireworkEffect.builder().with(FireworkEffect.Type.valueOf(values.get("type").toString()))
                    .flicker(Boolean.TRUE.equals(values.get("flicker"))).trail(Boolean.TRUE.equals(values.get("trail")));
            for (Object color : (List<?>) values.get("colors")) builder.withColor(Color.fromRGB(((Number) color).intValue()));
            for (Object color : (List<?>) values.get("fade-colors")) builder.withFade(Color.fromRGB(((Number) color).intValue()));
            effects.add(builder.build());
        }
    }

    @Override
    public HostFireworkMeta clone() {
        HostFireworkMeta clone = (HostFireworkMeta) super.clone();
        clone.effects = new ArrayList<>(effects);
        return clone;
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && effects.equals(((HostFireworkMeta) obj).effects) && power == ((HostFireworkMeta) obj).power;
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + effects.hashCode() + power;
    }
}
