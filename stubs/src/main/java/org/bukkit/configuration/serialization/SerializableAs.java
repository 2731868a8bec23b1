// Stand-in for the Bukkit API's org.bukkit.configuration.serialization.SerializableAs (the Minecraft server supplies the real one).
package org.bukkit.configuration.serialization;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The alias a serializable class is written under (instead of its class name) */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SerializableAs {

    String value();
}
