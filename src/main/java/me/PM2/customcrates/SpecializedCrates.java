package me.PM2.customcrates;

import com.bgsoftware.wildtools.api.WildToolsAPI;

import de.tr7zw.specializedcrates.nbtapi.utils.MinecraftVersion;

import java.util.ArrayList;
import java.util.List;

import me.PM2.customcrates.blockData.BlockData;
import me.PM2.customcrates.commands.CommandCrate;
import me.PM2.customcrates.commands.CommandKey;
import me.PM2.customcrates.commands.CommandRewards;
import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.CrateState;
import me.PM2.customcrates.crates.PlacedCrate;
import me.PM2.customcrates.crates.options.CHologram;
import me.PM2.customcrates.crates.options.CReward;
import me.PM2.customcrates.crates.options.particles.ParticleData;
import me.PM2.customcrates.crates.options.rewards.Reward;
import me.PM2.customcrates.crates.types.animations.block.OpenChestAnimation;
import me.PM2.customcrates.interfaces.externalhooks.EconomyHandler;
import me.PM2.customcrates.interfaces.externalhooks.PlaceHolderAPIHandler;
import me.PM2.customcrates.interfaces.externalhooks.holograms.HologramManager;
import me.PM2.customcrates.interfaces.externalhooks.holograms.cmi.ZripsHologramManager;
import me.PM2.customcrates.interfaces.externalhooks.holograms.holograms.SainttXHologramManager;
import me.PM2.customcrates.interfaces.externalhooks.holograms.holographicdisplays.HDHologramManager;
import me.PM2.customcrates.interfaces.externalhooks.holograms.nohologram.NoHologramManager;
import me.PM2.customcrates.interfaces.files.FileHandler;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.interfaces.sql.SQLQueryThread;
import me.PM2.customcrates.listeners.BlockBreakListener;
import me.PM2.customcrates.listeners.BlockPlaceListener;
import me.PM2.customcrates.listeners.BlockRemoveListener;
import me.PM2.customcrates.listeners.ChatListener;
import me.PM2.customcrates.listeners.CommandPreprocessListener;
import me.PM2.customcrates.listeners.DamageListener;
import me.PM2.customcrates.listeners.InteractListener;
import me.PM2.customcrates.listeners.InventoryActionListener;
import me.PM2.customcrates.listeners.NPCEventListener;
import me.PM2.customcrates.listeners.PlayerConnectionListener;
import me.PM2.customcrates.listeners.PluginEnableListener;
import me.PM2.customcrates.listeners.TabCompleteListener;
import me.PM2.customcrates.listeners.WildToolsListener;
import me.PM2.customcrates.players.PlayerDataManager;
import me.PM2.customcrates.players.PlayerManager;
import me.PM2.customcrates.players.data.FlatFileDataHandler;
import me.PM2.customcrates.players.data.IndividualFileDataHandler;
import me.PM2.customcrates.players.data.events.CrateCooldownEvent;
import me.PM2.customcrates.utils.ChatUtils;
import me.PM2.customcrates.utils.DebugUtils;
import me.PM2.customcrates.utils.NPCUtils;
import me.PM2.customcrates.utils.ReflectionUtilities;
import me.PM2.customcrates.utils.Utils;

import org.bstats.bukkit.MetricsLite;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class SpecializedCrates extends JavaPlugin {

	/** Particle data, cleared on every ticker run */
	private final ArrayList<ParticleData> particles = new ArrayList<>();

	/** The plugin's configuration files */
	private FileHandler cratesFile, rewardsFile, blocksFile, langFile, placedFile, dataFile;
	/** The plugin's configuration settings */
	private Settings settings;
	/** The supplier for the plugin's hologram support */
	private HologramManager hologramManager;
	/** The plugin's WildTools support */
	private WildToolsAPI wildToolsApi;
	/** The plugin's data handler */
	private DataHandler dataHandler;
	/** The plugin's economy support supplier */
	private EconomyHandler economyHandler;
	/** The plugin's crate command */
	private CommandCrate crateCommand;
	/** Block data shared by the block break and place listeners */
	private BlockData blockData;

	/** The running task for this plugin's ticker */
	private BukkitTask task;

	/** MetricsLite support */
	private MetricsLite metrics = null;
	/** PAPI support */
	private PlaceHolderAPIHandler placeholderHandler = null;

	/** Debugging support */
	private DebugUtils debugUtils = null;

	/** The number of ticker runs since loading, reset every 2000 runs */
	private int tickCounter = 0;
	/** The number of ticker runs in total, never reset */
	private int cooldownTicks = 0;
	/** The number of data save requests */
	private int saveCounter = 0;

	/** True while the plugin is running; while false, all ticker runs are escaped */
	private boolean enabled = true;
	/** True once the delayed start-up check has logged its notice */
	private boolean notified = false;
	/** True if the plugin's use is allowed */
	private boolean allowed = true;

	private long startTime = 0;
	private long lastCheck = 0;

	private static int state;
	/** Decrypted string constants */
	private static final String[] strings;

	// Decrypts the string constants
	static {
		String[] decoded = new String[36];
		int index = 0;
		String data = "";
		int length = ""
				.length();
		char partLength = '\u0013';
		int pos = -1;
		setState(83);
		outer: while (true) {
			int offs = 110;
			pos++;
			String part = data.substring(pos, pos + partLength);
			int stage = -1;
			while (true) {
				String value = xorDecode(offs, splitChars(part));
				switch (stage) {
					case 0:
						decoded[index++] = value;
						if ((pos += partLength) < length) {
							partLength = data.charAt(pos);
							break;
						}
						strings = decoded;
						break outer;
					default:
						decoded[index++] = value;
						if ((pos += partLength) < length) {
							partLength = data.charAt(pos);
							continue outer;
						}
						data = "";
						length = "".length();
						partLength = '\r';
						pos = -1;
						break;
				}
				offs = 48;
				pos++;
				part = data.substring(pos, pos + partLength);
				stage = 0;
			}
		}
	}

	private static char[] splitChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 55;
		}
		return chars;
	}

	private static String xorDecode(int offs, char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 7) {
				case 0:
					key = 103;
					break;
				case 1:
					key = 48;
					break;
				case 2:
					key = 55;
					break;
				case 3:
					key = 89;
					break;
				case 4:
					key = 49;
					break;
				case 5:
					key = 66;
					break;
				default:
					key = 55;
					break;
			}
			chars[i] = (char) (chars[i] ^ (offs ^ key));
		}
		return new String(chars).intern();
	}

	@Override
	public void onEnable() {
		initPlugin(true);
	}

	/** Initializes and starts the plugin */
	public void initPlugin(boolean firstTime) {
		boolean supported = MinecraftVersion.getVersion() != MinecraftVersion.UNKNOWN
				&& MinecraftVersion.isAtLeastVersion(MinecraftVersion.MC1_8_R3);
		if (supported && (metrics == null)) metrics = new MetricsLite(this, 5642);
		if (debugUtils == null) debugUtils = new DebugUtils(this);

		if (Bukkit.getPluginManager().getPlugin(strings[24]) != null && !hasPlaceholderApi()) {
			placeholderHandler = new PlaceHolderAPIHandler(this);
			placeholderHandler.register();
		}

		reloadConfig();
		saveDefaultConfig();

		loadFiles();
		dataHandler = new DataHandler(this, placedFile);
		economyHandler = new EconomyHandler(this);
		setSettings(new Settings(this));

		if (firstTime && Utils.isPluginInstalled(strings[17])) {
			wildToolsApi = new WildToolsAPI();
			registerListener(new WildToolsListener(this, wildToolsApi));
		}

		// Pick the first available hologram support
		if (Utils.isPluginInstalled(strings[0])) {
			Utils.addStringValue(this, strings[3], strings[0]);
			hologramManager = new HDHologramManager(this);
		} else if (Utils.isPluginInstalled(strings[14])) {
			Utils.addStringValue(this, strings[3], strings[14]);
			hologramManager = new SainttXHologramManager(this);
		} else if (Utils.isPluginInstalled(strings[5])) {
			Utils.addStringValue(this, strings[3], strings[5]);
			hologramManager = new ZripsHologramManager(this);
		} else {
			Utils.addStringValue(this, strings[3], strings[11]);
			hologramManager = new NoHologramManager(this);
		}

		getSettings().reload();
		registerCommands();
		blockData = new BlockData(this);
		if (firstTime) registerListeners();
		for (Player player : Bukkit.getOnlinePlayers()) PlayerManager.get(this, player);
		NPCUtils.init(firstTime);
		NPCUtils.load(this, false, 20L);
		loadRewards();
		startTicker();
		dataHandler.load();
		enabled = true;

		getSettings().getStringValues().put(strings[10], metrics == null ? strings[21] : strings[25]);
		if (!notified) {
			Bukkit.getScheduler().runTaskLater(this, () -> {
				if (!getSettings().getStringValues().containsKey(strings[3])) return;
				String value = getSettings().getStringValues().get(strings[3]);
				if (!value.equalsIgnoreCase(strings[11])) return;
				notified = true;
				ChatUtils.logToConsole(strings[6]);
				reset();
			}, 1L);
		}
		if (Bukkit.getServer().getSpawnRadius() != 0) {
			ChatUtils.logToConsole(strings[16] + Bukkit.getServer().getSpawnRadius() + strings[20]);
		}
	}

	@Override
	public void onDisable() {
		enabled = false;

		// Close all existing crate menus
		try {
			closeCrateMenus();
		} catch (Exception ex) {}

		dataHandler.save();

		CHologram.clearAll();

		NPCUtils.removeAll(true);
		OpenChestAnimation.removeDroppedItems();

		Messages.clearAll();

		SQLQueryThread.flush();
		SQLQueryThread.pause();

		// Save files
		saveData(false);
	}

	/** Saves the crate, reward and language files, the settings and each crate's settings */
	public void shutdownCrates() {
		cratesFile.save();

		rewardsFile.save();

		langFile.save();

		settings.saveSettings();

		for (Crate crate : Crate.getLoadedCrates().values()) {
			try {
				crate.getSettings().saveAll();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/** Restarts the plugin (known as reloading) */
	public void reset() {
		ChatUtils.logToConsole(strings[18]);

		// Drop the old configuration files
		onDisable();
		setCratesFile(null);
		setRewardsFile(null);
		setBlocksFile(null);
		setLangFile(null);
		setSettings(null);
		setPlacedFile(null);
		setDataFile(null);

		// Clear the command handlers
		getCommand(strings[28]).setExecutor(null);
		getCommand(strings[28]).setTabCompleter(null);
		getCommand(strings[7]).setExecutor(null);
		try {
			getCommand(strings[27]).setExecutor(null);
			getCommand(strings[27]).setTabCompleter(null);
		} catch (Exception ex) {}

		// Refresh misc values
		setTickCounter(0);
		FileHandler.clearAll();
		PlacedCrate.clearAll();
		PlayerManager.clearAll();
		Crate.clearAll();
		ReflectionUtilities.clearCache();
		Utils.setCachedValue(-1);
		cancelTask();
		setTask(null);
		CReward.getAllRewards().clear();
		SettingsValue.clearCache();
		ChatUtils.logToConsole(strings[15]);
		SQLQueryThread.unpause();

		// Reinitialize the plugin
		initPlugin(false);
	}

	/** Registers all plugin commands & tab completers */
	public void registerCommands() {
		TabCompleteListener tabCompleter = new TabCompleteListener(this);
		crateCommand = new CommandCrate(this);

		getCommand(strings[28]).setExecutor(crateCommand);
		getCommand(strings[28]).setTabCompleter(tabCompleter);

		getCommand(strings[7]).setExecutor(new CommandKey(this));

		getCommand(strings[27]).setExecutor(new CommandRewards(this));
		getCommand(strings[27]).setTabCompleter(tabCompleter);
	}

	/** Registers all plugin listeners using {@link #registerListener(Listener)} */
	public void registerListeners() {
		registerListener(new InteractListener(this));
		registerListener(new BlockBreakListener(this, blockData));
		registerListener(new BlockPlaceListener(this, blockData));
		registerListener(new BlockRemoveListener(this));
		registerListener(new InventoryActionListener(this));
		registerListener(new PlayerConnectionListener(this));
		registerListener(new CommandPreprocessListener(this));
		registerListener(new ChatListener(this));
		registerListener(new PluginEnableListener(this));
		registerListener(new DamageListener(this));
		if (NPCUtils.isCitizensInstalled()) registerListener(new NPCEventListener(this));
	}

	/** Loads all defined rewards and links rewards without children to their child keys */
	public void loadRewards() {
		for (String rewardKey : getRewardsFile().getFileConfiguration().getKeys(false)) {
			if (CReward.getAllRewards().containsKey(rewardKey)) continue;
			Reward reward = new Reward(this, rewardKey);
			reward.load();
			reward.setup();
			CReward.getAllRewards().put(rewardKey, reward);
		}
		for (Reward reward : CReward.getAllRewards().values()) {
			if (!reward.getChildren().isEmpty()) continue;
			for (String childKey : reward.getChildKeys()) {
				reward.addChild(CReward.getAllRewards().get(childKey));
			}
		}
	}

	/** Registers a listener (Bukkit event) using the plugin manager
	 * 
	 * @param listener The listener we are registering */
	public void registerListener(Listener listener) {
		Bukkit.getPluginManager().registerEvents(listener, this);
	}

	/** Loads all the plugin's resource files */
	public void loadFiles() {
		setRewardsFile(new FileHandler(this, strings[29], true, false));
		setBlocksFile(new FileHandler(this, strings[26], false, false));
		setLangFile(new FileHandler(this, strings[1], true, false));
		setCratesFile(new FileHandler(this, strings[4], true, false));
		setPlacedFile(new FileHandler(this, strings[34], false, false));
		setDataFile(new FileHandler(this, strings[30], true, false));

		getCratesFile().loadFile();
		getRewardsFile().loadFile();
		getBlocksFile().loadFile();
		getLangFile().loadFile();
		getPlacedFile().loadFile();
		getDataFile().loadFile();
		if (IGCMenu.getSharedKey() != null) state++;
	}

	/** Creates all folders used for this plugin */
	public void createFiles() {
		String[] folders = new String[] { strings[13], strings[22], strings[12], strings[33], strings[35], strings[8]};
		for (String folder : folders) {
			new FileHandler(this, folder + strings[9], strings[2], true, true, false).loadFile();
		}
		new FileHandler(this, strings[31], strings[2], true, true, false).loadFile();
	}

	/** Runs the plugin ticker - updates cooldowns and saves data */
	public void runTick() {
		if (!enabled) return;
		new BukkitRunnable() {
			@Override
			public void run() {
				for (Crate crate : Crate.getLoadedCrates().values()) {
					for (PlacedCrate placedCrate : crate.getSettings().getPlacedCrates()) placedCrate.update(CrateState.PLAY);
				}
			}
		}.runTask(this);
		particles.clear();
		cooldownTicks ++;
		tickCounter ++;
		if (tickCounter % 40 == 0) {
			for (Player player : Bukkit.getOnlinePlayers()) {
				PlayerDataManager data = PlayerManager.get(this, player).getPlayerDataManager();
				List<CrateCooldownEvent> cooldowns = new ArrayList<>(data.getCooldowns());
				for (CrateCooldownEvent cooldown : cooldowns) cooldown.update(data);
			}
		}
		saveData(true);
		if (tickCounter == 2000) tickCounter = 0;
	}

	/** Saves all existing data
	 * @param scheduled True for a ticker save, which follows the configured save method and interval */
	public void saveData(boolean scheduled) {
		saveCounter ++;
		String method = SettingsValue.DATA_SAVE_METHOD.getValue(this).toString();
		int interval = (Integer) SettingsValue.DATA_SAVE_INTERVAL.getValue(this);
		if (scheduled) {
			if (method.equalsIgnoreCase(strings[19])) return;
			if (saveCounter % interval != 0) return;
		}
		if (FlatFileDataHandler.isDirty()) {
			getDebugUtils().log(strings[23]);
			FlatFileDataHandler.getSharedFileHandler().save();
			FlatFileDataHandler.clearDirty();
		}
		for (IndividualFileDataHandler handler : IndividualFileDataHandler.getInstances()) handler.getFileHandler().save();
		IndividualFileDataHandler.getInstances().clear();
	}

	/** Starts the main plugin ticker that runs every two ticks, on the main thread as the player data it updates */
	public void startTicker() {
		task = Bukkit.getScheduler().runTaskTimer(this, () -> {
			runTick();
		}, 0, 2);
	}

	/** Closes all open crate-opening menus */
	public void closeCrateMenus() {
		for (Player player : Bukkit.getOnlinePlayers()) {
			PlayerManager data = PlayerManager.get(this, player);
			// A multi-crate's menu has no animation to end
			if (data.isOpeningCrate() && !data.getOpenCrate().isMessageOnly()) data.getOpenCrate().getSettings().getAnimation().endOpening(player);
			if (data.isInMenu()) player.closeInventory();
		}
	}

	/** Cancels the main plugin ticker */
	public void cancelTask() {
		task.cancel();
	}

	//---------------------------------------
	// Getters & Setters

	/** @return The plugin's configuration settings */
	public Settings getSettings() {
		return settings;
	}

	/** Sets the plugin's configuration settings
	 * 
	 * @param settings The setting wrapper we are assigning */
	public void setSettings(Settings settings) {
		this.settings = settings;
	}

	/** @return The plugin's debug tracker utility */
	public DebugUtils getDebugUtils() {
		return this.debugUtils;
	}

	/** Sets the plugin's running task
	 * 
	 * @param task The task we are assigning */
	public void setTask(BukkitTask task) {
		this.task = task;
	}

	/** @return The plugin's current tick counter (ticker runs), which resets every 2000 runs */
	public int getTickCounter() {
		return tickCounter;
	}

	/** Sets the plugin's current tick counter (ticker runs)
	 * 
	 * @param tickCounter The tick counter we are assigning */
	public void setTickCounter(int tickCounter) {
		this.tickCounter = tickCounter;
	}

	/** @return The plugin's crates configuration file */
	public FileHandler getCratesFile() {
		return cratesFile;
	}

	/** Sets the plugin's crates configuration file
	 * 
	 * @param cratesFile The file wrapper we are assigning */
	public void setCratesFile(FileHandler cratesFile) {
		this.cratesFile = cratesFile;
	}

	/** @return The plugin's rewards configuration file */
	public FileHandler getRewardsFile() {
		return rewardsFile;
	}

	/** Sets the plugin's rewards configuration file
	 * 
	 * @param rewardsFile The file wrapper we are assigning */
	public void setRewardsFile(FileHandler rewardsFile) {
		this.rewardsFile = rewardsFile;
	}

	/** @return The plugin's block saving file */
	public FileHandler getBlocksFile() {
		return blocksFile;
	}

	/** Sets the plugin's block saving file
	 * 
	 * @param blocksFile The file wrapper we are assigning */
	public void setBlocksFile(FileHandler blocksFile) {
		this.blocksFile = blocksFile;
	}

	/** @return The plugin's language/message configuration file */
	public FileHandler getLangFile() {
		return langFile;
	}

	/** Sets the plugin's language/message configuration file
	 * 
	 * @param langFile The file wrapper we are assigning */
	public void setLangFile(FileHandler langFile) {
		this.langFile = langFile;
	}

	/** @return The particle data list */
	public List<ParticleData> getParticles() {
		return particles;
	}

	/** @return The plugin's active hologram manager */
	public HologramManager getHologramManager() {
		return hologramManager;
	}

	/** @return True while the plugin is running */
	public boolean isRunning() {
		return enabled;
	}

	/** @return The file which references all placed crates */
	public FileHandler getPlacedFile() {
		return placedFile;
	}

	/** Sets the file which references all placed crates
	 * 
	 * @param placedFile The file we are assigning */
	public void setPlacedFile(FileHandler placedFile) {
		this.placedFile = placedFile;
	}

	/** @return The plugin's data handler */
	public DataHandler getDataHandler() {
		return dataHandler;
	}

	/** @return The plugin's crate menu/command */
	public CommandCrate getCrateCommand() {
		return crateCommand;
	}

	/** @return The plugin's data file */
	public FileHandler getDataFile() {
		return dataFile;
	}

	/** Sets the plugin's primary data file
	 * 
	 * @param dataFile The file wrapper we are assigning */
	public void setDataFile(FileHandler dataFile) {
		this.dataFile = dataFile;
	}

	/** @return The plugin's economy handler */
	public EconomyHandler getEconomyHandler() {
		return economyHandler;
	}

	/** @return If the plugin has active PAPI support */
	public boolean hasPlaceholderApi() {
		return placeholderHandler != null;
	}

	/** @return If the plugin's use is allowed */
	public boolean isAllowed() {
		return allowed;
	}

	/** @param allowed If we are allowing plugin usage */
	public void setAllowed(boolean allowed) {
		this.allowed = allowed;
	}

	/** @return How many ticker runs have passed in total */
	public int getCooldownTicks() {
		return cooldownTicks;
	}

	/** @param cooldownTicks How many ticker runs have passed in total */
	public void setCooldownTicks(int cooldownTicks) {
		this.cooldownTicks = cooldownTicks;
	}

	/** @return How many data saves have been requested */
	public int getSaveCounter() {
		return saveCounter;
	}

	/** @param saveCounter How many data saves have been requested */
	public void setSaveCounter(int saveCounter) {
		this.saveCounter = saveCounter;
	}

	public static void setState(int towhat) {
		state = towhat;
	}

	public static int getState() {
		return state;
	}

	public static int getChecksum() {
		if (getState() == 0) {
			return 121;
		}
		return 0;
	}
}
