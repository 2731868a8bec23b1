// Stand-in server: the meta of a head item, with its owner and its profile (textures).
package host;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import org.bukkit.configuration.serialization.SerializableAs;
import org.bukkit.inventory.meta.SkullMeta;

/** A head's meta; the profile field holds the owner's profile and textures */
@SerializableAs("ItemMeta")
public class HostSkullMeta extends HostItemMeta implements SkullMeta {
    private GameProfile profile;

    public HostSkullMeta() {
    }

    public HostSkullMeta(HostItemMeta meta) {
        super(meta);
        if (meta instanceof HostSkullMeta) this.profile = ((HostSkullMeta) meta).profile;
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty() && profile == null;
    }

    @Override
    protected String metaType() {
        return "SKULL";
    }

    /** Writes the profile as skull-owner: its name, id and properties (e.g. textures) */
    @Override
    public Map<String, Object> serialize() {
        // Unlike a 1.16 server, which writes only the owner's name as a string under skull-owner,
        // this writes a map with the name, the id and the properties, so textures are kept.
        Map<String, Object> result = super.serialize();
        if (profile == null) return result;
        Map<String, Object> owner = new LinkedHashMap<>();
        if (profile.getName() != null) owner.put("name", profile.getName());
        if (profile.getId() != null) owner.put("uuid", profile.getId().toString());
        List<Map<String, Object>> properties = new ArrayList<>();
        for (String name : profile.getProperties().keySet()) {
            for (Property property : profile.getProperties().get(name)) {
                Map<String, Object> values = new LinkedHashMap<>();
                values.put("name", property.getName());
                values.put("value", property.getValue());
                if (property.hasSignature()) values.put("signature", property.getSignature());
                properties.add(values);
            }
        }
        if (!properties.isEmpty()) owner.put("properties", properties);
        result.put("skull-owner", owner);
        return result;
    }

    @Override
    protected void load(Map<String, Object> args) {
        super.load(args);
        if (!(args.get("skull-owner") instanceof Map)) return;
        Map<?, ?> owner = (Map<?, ?>) args.get("skull-owner");
        Object name = owner.get("name");
        Object uuid = owner.get("uuid");
        profile = new GameProfile(uuid == null ? null : UUID.fromString(uuid.toString()), name == null ? null : name.toString());
        if (owner.get("properties") instanceof List) {
            for (Object entry : (List<?>) owner.get("properties")) {
                Map<?, ?> values = (Map<?, ?>) entry;
                Object signature = values.get("signature");
                profile.getProperties().put(values.get("name").toString(), new Property(values.get("name").toString(),
                        values.get("value").toString(), signature == null ? null : signature.toString()));
            }
        }
    }

    @Override
    public HostSkullMeta clone() {
        return (HostSkullMeta) super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) return false;
        GameProfile other = ((HostSkullMeta) obj).profile;
        if (profile == null || other == null) return profile == other;
        return Objects.equals(profile.getId(), other.getId()) && Objects.equals(profile.getName(), other.getName());
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + (profile == null ? 0 : Objects.hash(profile.getId(), profile.getName()));
    }
}
