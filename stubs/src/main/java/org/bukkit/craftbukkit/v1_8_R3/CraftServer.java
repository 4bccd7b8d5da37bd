package org.bukkit.craftbukkit.v1_8_R3;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.selvalor.collect.CollectPlugin;
import net.selvalor.crankedutils.utils.WorldGuardUtils;
import net.selvalor.teams.TeamsAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

/**
 * Stand-in for the CraftBukkit 1.8.8 server (the host, not rebuilt): players, worlds, menus,
 * commands, events and a tick-driven scheduler, run by console actions, one a line (see README).
 * It prints what a player receives as "[name] text" and what happens to them as "* ...".
 */
public class CraftServer implements Server {

    private final File folder;
    private final PrintStream out;
    private final SimpleCommandMap commandMap = new SimpleCommandMap();
    private final SimplePluginManager pluginManager = new SimplePluginManager();
    private final CraftScheduler scheduler = new CraftScheduler();
    private final Map<String, World> worlds = new HashMap<>();
    /** Everyone who has joined, online or not, by lower-case name. */
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    private JavaPlugin plugin;

    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            print("[console] " + message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    /** The plug-ins' data goes under folder/plugins. */
    public CraftServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        Bukkit.setServer(this);
    }

    /** Loads the plug-in from the given jars or the class path, and enables it. */
    public void start(File... pluginFiles) throws Exception {
        plugin = JavaPluginLoader.load(this, new File(folder, "plugins"), pluginFiles);
        plugin.onEnable();
    }

    /** Disables the plug-in; its listeners stay registered meanwhile, as on a server. */
    public void stop() {
        plugin.onDisable();
    }

    void print(String line) {
        out.println(ChatColor.stripColor(line));
    }

    /** Read by matt-framework through reflection. */
    public SimpleCommandMap getCommandMap() {
        return commandMap;
    }

    @Override
    public SimplePluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public CraftScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public String getBukkitVersion() {
        return "1.8.8-R0.1-SNAPSHOT";
    }

    @Override
    public Player getPlayer(UUID uuid) {
        OfflinePlayer player = getOfflinePlayer(uuid);
        return player != null ? player.getPlayer() : null;
    }

    @Override
    public Player getPlayer(String name) {
        // Names match exactly, ignoring case, and nothing else matches; Bukkit, when no exact
        // match is found, returns the online player whose name starts with the given text.
        CraftPlayer player = players.get(name.toLowerCase(Locale.ROOT));
        return player != null && player.online ? player : null;
    }

    /** Anyone who has joined, online or not. */
    @Override
    public OfflinePlayer getOfflinePlayer(UUID uuid) {
        // A UUID that nobody has joined with gives null in this stub, unlike Bukkit, which always
        // returns an OfflinePlayer object, even for a player who never played.
        return players.values().stream().filter(player -> player.getUniqueId().equals(uuid)).findFirst().orElse(null);
    }

    /** A world is made on first use. */
    @Override
    public World getWorld(String name) {
        // Any name makes a new world here; Bukkit's getWorld returns null for a world that is not
        // loaded.
        return worlds.computeIfAbsent(name, CraftWorld::new);
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // There is no size check here; CraftBukkit throws an IllegalArgumentException for a chest
        // size that is not a multiple of 9.
        return new CraftInventory(owner, InventoryType.CHEST, size, title);
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
        return new CraftInventory(owner, type, type.getDefaultSize(), title);
    }

    @Override
    public int broadcastMessage(String message) {
        List<CraftPlayer> online = players.values().stream().filter(player -> player.online).collect(Collectors.toList());
        online.forEach(player -> player.sendMessage(message));
        return online.size();
    }

    /** Runs one console action. */
    public void handle(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].isEmpty() || words[0].startsWith("#")) return;
        try {
            act(words, line.trim());
        } catch (RuntimeException e) {
            print("! could not run '" + line.trim() + "': " + e.getMessage());
        }
    }

    private void act(String[] words, String line) {
        switch (words[0]) {
            case "join":
                CraftPlayer joined = players.computeIfAbsent(words[1].toLowerCase(Locale.ROOT),
                        name -> new CraftPlayer(this, words[1], getWorld("world").getSpawnLocation()));
                joined.op |= words.length > 2 && words[2].equals("op");
                joined.online = true;
                pluginManager.callEvent(new PlayerJoinEvent(joined));
                return;
            case "click":
                click(player(words[1]), Integer.parseInt(words[2]));
                return;
            case "close":
                player(words[1]).closeInventory();
                return;
            case "open":
                player(words[1]).openInventory(createInventory(null, InventoryType.CHEST, "Chest"));
                return;
            case "give":
                give(player(words[1]), words);
                return;
            case "tp":
                player(words[1]).teleport(new Location(getWorld(words[2]), number(words[3]), number(words[4]), number(words[5])),
                        PlayerTeleportEvent.TeleportCause.COMMAND);
                return;
            case "hit":
                Event hit = new EntityDamageByEntityEvent(player(words[1]), player(words[2]), number(words[3]));
                if (call(hit)) print("* " + words[2] + " took " + words[3] + " damage from " + words[1]);
                return;
            case "kill":
                kill(player(words[1]));
                return;
            case "drop":
                Inventory inventory = player(words[1]).getInventory();
                ItemStack dropped = Objects.requireNonNull(inventory.getItem(Integer.parseInt(words[2])), "empty slot");
                if (report(new PlayerDropItemEvent(player(words[1])), words[1] + " dropped " + describe(dropped))) {
                    inventory.setItem(Integer.parseInt(words[2]), null);
                }
                return;
            case "pickup":
                ItemStack item = new ItemStack(Material.valueOf(words[2].toUpperCase(Locale.ROOT)));
                if (report(new PlayerPickupItemEvent(player(words[1])), words[1] + " picked up " + describe(item))) {
                    player(words[1]).getInventory().addItem(item);
                }
                return;
            case "place":
                report(new BlockPlaceEvent(player(words[1])), words[1] + " placed a block");
                return;
            case "break":
                report(new BlockBreakEvent(player(words[1])), words[1] + " broke a block");
                return;
            case "quit":
                quit(player(words[1]));
                return;
            case "kick":
                pluginManager.callEvent(new PlayerKickEvent(player(words[1])));
                quit(player(words[1]));
                return;
            case "wait":
                scheduler.tick(Integer.parseInt(words[1]));
                return;
            case "team":
                TeamsAPI.addMember(player(words[1]), player(words[2]));
                return;
            case "safezone":
                WorldGuardUtils.addSafezone(getWorld(words[1]), number(words[2]), number(words[3]), number(words[4]), number(words[5]));
                return;
            case "inv":
                listInventory(player(words[1]));
                return;
            case "gui":
                CraftInventory menu = (CraftInventory) Objects.requireNonNull(player(words[1]).getOpenMenu(), "no menu open");
                print("* " + words[1] + "'s menu '" + menu.getTitle() + "'");
                list(menu.getContents(), "slot ");
                return;
            case "collect":
                CollectPlugin.getInstance().getCollectManager().getOrCreate(player(words[1]).getUniqueId().toString())
                        .forEach(category -> print("* " + words[1] + "'s /collect " + category.getType() + " '" + category.getTitle() + "': "
                                + Arrays.stream(category.getItems()).map(CraftServer::describe).collect(Collectors.joining(", "))));
                return;
            default:
                chat(words[0].equals("console") ? console : player(words[0]), line.substring(words[0].length()).trim());
        }
    }

    private CraftPlayer player(String name) {
        CraftPlayer player = players.get(name.toLowerCase(Locale.ROOT));
        if (player == null || !player.online) throw new IllegalArgumentException(name + " is not online");
        return player;
    }

    private static double number(String word) {
        return Double.parseDouble(word);
    }

    /** Calls the event and tells whether it went ahead. */
    private boolean call(Event event) {
        pluginManager.callEvent(event);
        return !event.isCancelled();
    }

    private boolean report(Event event, String done) {
        boolean happened = call(event);
        print("* " + done + (happened ? "" : " (cancelled)"));
        return happened;
    }

    private void chat(CommandSender sender, String text) {
        if (!text.startsWith("/")) {
            broadcastMessage("<" + sender.getName() + "> " + text);
            return;
        }
        if (sender instanceof Player && !call(new PlayerCommandPreprocessEvent((Player) sender, text))) return;
        try {
            if (!commandMap.dispatch(sender, text.substring(1))) sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } catch (RuntimeException e) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            e.printStackTrace();
        }
    }

    /** Clicks a slot of the player's open menu. */
    private void click(CraftPlayer player, int slot) {
        Inventory menu = Objects.requireNonNull(player.getOpenMenu(), "no menu open");
        pluginManager.callEvent(new InventoryClickEvent(player, menu, menu, slot, menu.getItem(slot)));
    }

    /** Puts MATERIAL [AMOUNT] [DISPLAY NAME] in the player's inventory. */
    private void give(CraftPlayer player, String[] words) {
        ItemStack item = new ItemStack(Material.valueOf(words[2].toUpperCase(Locale.ROOT)), words.length > 3 ? Integer.parseInt(words[3]) : 1);
        if (words.length > 4) {
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(String.join(" ", Arrays.copyOfRange(words, 4, words.length)));
            item.setItemMeta(meta);
        }
        player.getInventory().addItem(item);
    }

    /** Drops what the death event leaves in the list; the inventory empties. */
    private void kill(CraftPlayer player) {
        List<ItemStack> drops = Stream.concat(Arrays.stream(player.getInventory().getContents()), Arrays.stream(player.getInventory().getArmorContents()))
                .filter(Objects::nonNull).collect(Collectors.toCollection(ArrayList::new));
        pluginManager.callEvent(new PlayerDeathEvent(player, drops));
        player.getInventory().clear();
        player.getInventory().setArmorContents(null);
        print("* " + player.getName() + " died and dropped " + drops.size() + " item(s)");
    }

    /** The menu closes, then PlayerQuitEvent, then the player is offline. */
    private void quit(CraftPlayer player) {
        player.closeInventory();
        pluginManager.callEvent(new PlayerQuitEvent(player));
        player.online = false;
    }

    private void listInventory(CraftPlayer player) {
        print("* " + player.getName() + "'s inventory");
        list(player.getInventory().getContents(), "slot ");
        list(player.getInventory().getArmorContents(), "armour ");
    }

    private void list(ItemStack[] items, String label) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) print("  " + label + i + ": " + describe(items[i]));
        }
    }

    /** MATERIAL xAMOUNT:DURABILITY 'name' [lore | lore] (glowing) */
    private static String describe(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        return item.getType() + (item.getAmount() != 1 ? " x" + item.getAmount() : "") + (item.getDurability() != 0 ? ":" + item.getDurability() : "")
                + (meta.hasDisplayName() ? " '" + meta.getDisplayName() + "'" : "")
                + (meta.hasLore() ? " [" + String.join(" | ", meta.getLore()) + "]" : "")
                + (meta.hasEnchants() ? " (glowing)" : "");
    }
}
