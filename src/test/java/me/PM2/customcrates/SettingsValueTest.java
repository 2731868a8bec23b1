/*
 * Loads the bundled config.yml from the test classpath and asserts that every SettingsValue path
 * is set there. A failure message is the missing path.
 */
package me.PM2.customcrates;

import static org.junit.Assert.assertTrue;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

/** The shipped config.yml holds every setting under the path the plug-in reads it from */
public class SettingsValueTest {

	@Test
	public void everySettingIsInTheDefaultConfig() {
		// A missing config.yml resource makes getResourceAsStream return null, so the reader fails
		// before any check runs.
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new InputStreamReader(
				SettingsValueTest.class.getResourceAsStream("/config.yml"), StandardCharsets.UTF_8));
		for (SettingsValue setting : SettingsValue.values()) {
			assertTrue(setting.getPath(), config.isSet(setting.getPath()));
		}
	}
}
