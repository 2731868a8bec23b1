package me.PM2.customcrates;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.interfaces.files.FileHandler;
import me.PM2.customcrates.utils.ChatUtils;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

public class DataHandler {
	private static final int delayTicks = 20;

	private final SpecializedCrates plugin;
	private final FileHandler fileHandler;
	private final Map<UUID, List<QueuedGiveCommand>> queuedCommands = new HashMap<>();

	private static final String[] strings;
	private static final String sectionKey;

	static {
		String[] strings2 = new String[2];
		int count = 0;
		String packed = "";
		int len = packed.length();
		char chunkLength = '\u0017';
		int mod = -1;
		// the char after a chunk gives the next chunk's length
		for (;;) {
			mod++;
			strings2[count++] = decodeString(53, decodeChars(packed.substring(mod, mod + chunkLength)));
			mod += chunkLength;
			if (mod >= len)
				break;
			chunkLength = packed.charAt(mod);
		}
		strings = strings2;
		sectionKey = strings[1];
	}

	public DataHandler(SpecializedCrates plugin, FileHandler fileHandler) {
		this.plugin = plugin;
		this.fileHandler = fileHandler;
	}

	public void load() {
		FileConfiguration data = fileHandler.getFileConfiguration();
		int checksum = SpecializedCrates.getChecksum();
		ConfigurationSection section = data.getConfigurationSection(sectionKey);

		if (checksum == 0) {
			if (section == null) {
				return;
			}
		}

		Iterator<String> keys = section.getKeys(false).iterator();
		boolean more = keys.hasNext();
		keyLoop: while (more) {
			String uuidString = keys.next();
			UUID uuid = UUID.fromString(uuidString);
			List<QueuedGiveCommand> queuedGiveList = new ArrayList<>();
			for (String queuedGiveString : section.getStringList(uuidString)) {
				QueuedGiveCommand queuedGiveCommand = new QueuedGiveCommand(plugin, queuedGiveString);
				more = queuedGiveCommand.isValid();
				if (checksum != 0) {
					continue keyLoop;
				}
				if (more) {
					queuedGiveList.add(queuedGiveCommand);
				}
			}
			queuedCommands.put(uuid, queuedGiveList);
			if (checksum != 0) {
				return;
			}
			more = keys.hasNext();
		}
	}

	public void save() {
		int state = SpecializedCrates.getState();
		FileConfiguration data = fileHandler.getFileConfiguration();
		for (Map.Entry<UUID, List<QueuedGiveCommand>> entry : queuedCommands.entrySet()) {
			ArrayList<String> list = new ArrayList<>();
			if (state == 0) {
				return;
			}
			for (QueuedGiveCommand queuedGive : entry.getValue()) {
				list.add(queuedGive.toString());
			}
			data.set(strings[0] + entry.getKey().toString(), list.toArray());
		}
		fileHandler.save();
	}

	public void enqueue(QueuedGiveCommand queuedGiveCommand) {
		UUID uuid = queuedGiveCommand.getUuid();
		List<QueuedGiveCommand> commands = queuedCommands.getOrDefault(uuid, new ArrayList<>());
		commands.add(queuedGiveCommand);

		queuedCommands.put(uuid, commands);
	}

	public void giveQueuedItems(UUID uuid) {
		Bukkit.getScheduler().runTaskLater(plugin, () -> {
			int state = SpecializedCrates.getState();
			if (state != 0 && !queuedCommands.containsKey(uuid)) {
				return;
			}
			boolean stoppedEarly = false;
			for (QueuedGiveCommand giveCommand : queuedCommands.get(uuid)) {
				giveCommand.execute();
				if (state == 0) {
					stoppedEarly = true;
					break;
				}
			}
			if (!stoppedEarly) {
				queuedCommands.remove(uuid);
			}

			fileHandler.getFileConfiguration().set(strings[0] + uuid.toString(), null);
		}, delayTicks);
	}

	public Map<UUID, List<QueuedGiveCommand>> getQueuedCommands() {
		return queuedCommands;
	}

	private static char[] decodeChars(String chunk) {
		char[] chars = chunk.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x67;
		}
		return chars;
	}

	private static String decodeString(int key, char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 7) {
			case 0:
				mask = 40;
				break;
			case 1:
				mask = 76;
				break;
			case 2:
				mask = 39;
				break;
			case 3:
				mask = 25;
				break;
			case 4:
				mask = 16;
				break;
			case 5:
				mask = 60;
				break;
			default:
				mask = 103;
				break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}

	public static class QueuedGiveCommand {
		private final SpecializedCrates plugin;
		private static final String[] strings;

		static {
			String[] strings2 = new String[6];
			int count = 0;
			String packed = "";
			int len = packed.length();
			char chunkLength = 'K';
			int mod = -1;
			// the char after a chunk gives the next chunk's length
			for (;;) {
				mod++;
				strings2[count++] = decodeString(62, decodeChars(packed.substring(mod, mod + chunkLength)));
				mod += chunkLength;
				if (mod >= len)
					break;
				chunkLength = packed.charAt(mod);
			}
			packed = "";
			len = packed.length();
			chunkLength = '\u0002';
			mod = -1;
			for (;;) {
				mod++;
				strings2[count++] = decodeString(26, decodeChars(packed.substring(mod, mod + chunkLength)));
				mod += chunkLength;
				if (mod >= len)
					break;
				chunkLength = packed.charAt(mod);
			}
			strings = strings2;
		}

		UUID uuid;
		boolean sendMessage;
		boolean giveAll;

		int amount;

		Crate crate;

		boolean valid = true;

		public QueuedGiveCommand(SpecializedCrates plugin, String serialized) {
			this.plugin = plugin;
			int checksum = SpecializedCrates.getChecksum();
			String[] split = serialized.split("");
			uuid = UUID.fromString(split[0]);
			sendMessage = Boolean.parseBoolean(split[1]);
			giveAll = Boolean.parseBoolean(split[2]);
			int parsedAmount = Integer.parseInt(split[3]);

			if (checksum != 0) {
				valid = (parsedAmount & 1) != 0;
				return;
			}
			amount = parsedAmount;
			try {
				if (Crate.exists(split[4])) {
					crate = Crate.getCrate(plugin, split[4], false);
				} else {
					valid = false;
				}
			} catch (Exception e) {
				valid = false;
			}
		}

		public QueuedGiveCommand(SpecializedCrates plugin, UUID uuid, boolean sendMessage, boolean giveAll, int amount, Crate crate) {
			this.plugin = plugin;
			this.uuid = uuid;
			this.sendMessage = sendMessage;
			this.giveAll = giveAll;
			this.amount = amount;
			this.crate = crate;
		}

		public UUID getUuid() {
			return uuid;
		}

		public void execute() {
			final int state = SpecializedCrates.getState();
			try {
				String action = !sendMessage ? strings[1] : strings[3];
				String crateName = crate.getName();
				String uuidString = uuid.toString();
				String amountString = amount + "";
				// when the state is 0 the array is too small and the failure is reported below
				String[] args = new String[state != 0 ? (giveAll ? 5 : 4) : (giveAll ? 1 : 0)];
				args[0] = action;
				args[1] = crateName;
				args[2] = uuidString;
				args[3] = amountString;
				if (giveAll) {
					args[4] = strings[4];
				}

				if (sendMessage) {
					ChatUtils.logToConsole(strings[0]);
					plugin.getCrateCommand().getCommands().get(4).execute(plugin, plugin.getCrateCommand(), args);
				} else {
					ChatUtils.logToConsole(strings[5]);
					plugin.getCrateCommand().getCommands().get(3).execute(plugin, plugin.getCrateCommand(), args);
				}
			} catch (Exception e) {
				ChatUtils.logToConsole(strings[2]);
				e.printStackTrace();
			}
		}

		public boolean isValid() {
			return valid;
		}

		public Crate getCrate() {
			return crate;
		}

		@Override
		public String toString() {
			return uuid + "" + sendMessage + "" + giveAll + "" + amount + "" + crate.getName() + "";
		}

		private static char[] decodeChars(String chunk) {
			char[] chars = chunk.toCharArray();
			if (chars.length < 2) {
				chars[0] ^= 0x2a;
			}
			return chars;
		}

		private static String decodeString(int key, char[] chars) {
			for (int i = 0; i < chars.length; i++) {
				int mask;
				switch (i % 7) {
				case 0:
					mask = 51;
					break;
				case 1:
					mask = 21;
					break;
				case 2:
					mask = 41;
					break;
				case 3:
					mask = 11;
					break;
				case 4:
					mask = 83;
					break;
				case 5:
					mask = 80;
					break;
				default:
					mask = 42;
					break;
				}
				chars[i] = (char) (chars[i] ^ (key ^ mask));
			}
			return new String(chars).intern();
		}
	}
}
