// Minecraft 1.12 server stand-in that loads the plugin, for running here.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import lombok.AllArgsConstructor;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

/**
 * The server: one flat world, the players, a scheduler whose ticks pass only when told, and the
 * plugin named by plugin.yml, loaded into pluginsFolder/name. Everything it prints is kept in log.
 */
public class Host implements Server, PluginManager, BukkitScheduler, ConsoleCommandSender {

    public final List<String> log = new ArrayList<>();
    public final FlatWorld world = new FlatWorld();
    private final Map<String, Gamer> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Consumer<Event>> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final JavaPlugin plugin;
    private long tick;

    @Override
    public void sendMessage(String message) {
        say("[console] " + message);
    }

    @Override
    public String getName() {
        return "console";
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }

    @SuppressWarnings("unchecked")
    public Host(File pluginsFolder) throws Exception {
        Bukkit.setServer(this);
        // Only each command's name and usage are read from plugin.yml; the aliases, permissions
        // and descriptions that Bukkit also registers are ignored.
        Map<String, Object> description;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        ((Map<String, Map<String, Object>>) description.get("commands")).forEach((name, values) ->
                commands.put(name.toLowerCase(), new PluginCommand((String) values.get("usage"))));

        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, (String) description.get("name")), commands);
        plugin.onEnable();
        say("Enabled " + description.get("name") + " " + description.get("version"));
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        System.setErr(new PrintStream(new FileOutputStream(FileDescriptor.err), true, "UTF-8"));
        Host host = new Host(new File("plugins"));
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null && !line.trim().equals("stop"); ) {
            host.run(line);
        }
        host.stop();
    }

    public void say(String line) {
        System.out.println(line);
        log.add(line);
    }

    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "":
                    return;
                case "join":
                    Gamer joined = new Gamer(this, words[1], new Location(world, 0.5, 64, 0.5));
                    players.put(words[1].toLowerCase(), joined);
                    say(words[1] + " joined the game");
                    fire(new PlayerJoinEvent(joined));
                    return;
                case "op":
                    players.get(words[1].toLowerCase()).op = true;
                    return;
                case "tick":
                    tick(Long.parseLong(words[1]));
                    return;
                case "look":
                    say(block(words, 1).toString());
                    return;
                case "entities":
                    say("entities: " + world.entities);
                    return;
                default:
            }

            Gamer player = players.get(words[0].toLowerCase());
            if (words[1].startsWith("/")) {
                dispatchCommand(player, line.trim().substring(words[0].length()).trim().substring(1));
                return;
            }
            switch (words[1]) {
                case "mode":
                    player.setGameMode(GameMode.valueOf(words[2].toUpperCase()));
                    return;
                case "tp":
                    player.teleport(block(words, 2).getLocation().add(0.5, 0, 0.5));
                    return;
                case "place":
                    // The block goes where the player stands, unless a plugin cancels it
                    Block placed = player.getLocation().getBlock();
                    ItemStack hand = player.getItemInHand();
                    if (hand != null && !fire(new BlockPlaceEvent(placed, player)).isCancelled()) {
                        // Unlike a real server, the item in hand is not used up, even in survival.
                        placed.setType(hand.getType());
                    }
                    return;
                case "click":
                    fire(new PlayerInteractEvent(player, block(words, 2)));
                    return;
                case "slot":
                    // A click that no plugin cancels takes the item out into the player's inventory
                    int slot = Integer.parseInt(words[2]);
                    Inventory open = player.openInventory;
                    if (!fire(new InventoryClickEvent(player, open, slot)).isCancelled() && open.getItem(slot) != null) {
                        player.getInventory().addItem(open.getItem(slot));
                        open.setItem(slot, null);
                    }
                    return;
                case "stand":
                    ArmorStand stand = world.entities.stream().filter(ArmorStand.class::isInstance).map(ArmorStand.class::cast)
                            .min(Comparator.comparingDouble(entity -> entity.getLocation().distance(player.getLocation()))).get();
                    say(fire(new PlayerArmorStandManipulateEvent(player, stand)).isCancelled() ? "stand kept" : "stand manipulated");
                    return;
                case "inv":
                    say("[" + player.getName() + "] " + player.getInventory());
                    return;
                default:
                    say("Unknown line: " + line);
            }
        } catch (RuntimeException exception) {
            say("Cannot run \"" + line + "\": " + exception);
        }
    }

    private Block block(String[] words, int from) {
        return world.getBlockAt(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }

    public void tick(long count) {
        for (long i = 0; i < count; i++) {
            tick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.cancelled || task.next != tick) {
                    continue;
                }
                try {
                    task.runnable.run();
                } catch (RuntimeException exception) {
                    exception.printStackTrace();
                }
                task.next += task.period;
                task.cancelled |= task.period <= 0;
            }
            tasks.removeIf(task -> task.cancelled);
        }
    }

    public void stop() {
        // Bukkit also cancels the plugin's tasks and unregisters its listeners when disabling;
        // here neither happens.
        plugin.onDisable();
        say("Disabled, entities left: " + world.entities.size());
    }

    public <T extends Event> T fire(T event) {
        handlers.forEach(handler -> handler.accept(event));
        return event;
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned, and priority and ignoreCancelled are ignored, so
        // handlers run in reflection order with cancelled events included; Bukkit also finds
        // non-public handlers and sorts them by priority.
        for (Method method : listener.getClass().getMethods()) {
            if (!method.isAnnotationPresent(EventHandler.class)) {
                continue;
            }
            handlers.add(event -> {
                if (!method.getParameterTypes()[0].isInstance(event)) {
                    return;
                }
                try {
                    method.invoke(listener, event);
                } catch (InvocationTargetException exception) {
                    say("Could not pass event " + event.getClass().getSimpleName() + ": " + exception.getCause());
                } catch (IllegalAccessException exception) {
                    throw new IllegalStateException(exception);
                }
            });
        }
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return runTaskTimer(plugin, task, delay, 0);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        // Bukkit repeats a timer with period 0 every tick; here any period of zero or less runs
        // once.
        Task scheduled = new Task(task, tick + Math.max(delay, 1), period, false);
        tasks.add(scheduled);
        return scheduled;
    }

    // A line that no plugin owns is printed: there are no vanilla commands here
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage(sender == this ? commandLine : "Unknown command");
            return false;
        }
        try {
            return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException exception) {
            exception.printStackTrace();
            return false;
        }
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        // Unlike Bukkit's unmodifiable view, removing from this collection takes the player off
        // the server.
        return players.values();
    }

    @Override
    public org.bukkit.World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    @Override
    public Player getPlayer(String name) {
        // Exact name only, case ignored; Bukkit also falls back to the closest player whose name
        // starts with the given text.
        return players.get(name.toLowerCase());
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return this;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // Any size is accepted, while Bukkit rejects a size that is not a multiple of 9.
        return new Slots(owner, size, title);
    }

    @AllArgsConstructor
    private static class Task implements BukkitTask {

        private final Runnable runnable;
        private long next;
        private final long period;
        private boolean cancelled;

        @Override
        public void cancel() {
            cancelled = true;
        }
    }
}
