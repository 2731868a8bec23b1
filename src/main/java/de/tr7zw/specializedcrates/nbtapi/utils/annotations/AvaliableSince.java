/*
 * Marks a method with the lowest MinecraftVersion it supports; runtime retention lets CheckUtil
 * read it by reflection to compare versions.
 */
package de.tr7zw.specializedcrates.nbtapi.utils.annotations;

import de.tr7zw.specializedcrates.nbtapi.utils.MinecraftVersion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AvaliableSince {
	public MinecraftVersion version();
}
