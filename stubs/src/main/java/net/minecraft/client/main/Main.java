// Stand-in for Minecraft's client main: loads the mods that neoforge.mods.toml names, puts one player in one
// world, and takes that player's actions a line at a time from standard input.
package net.minecraft.client.main;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.common.CuriosInventory;

public class Main {

    private static final String USAGE = "Lines: /<command> | suggest /<partial> | hold <item> | key <letter> | inv"
            + " | equip <slot> | unequip <slot> | gamerule keepInventory true|false | die | respawn | render | screen"
            + " | press <label> | drag <index> <0..1> | mods | config <modid> | tabs | keys | quit";

    private static final Minecraft MC = Minecraft.getInstance();
    private static final Map<String, Config> MODS = new LinkedHashMap<>();
    private static final Map<String, ModContainer> CONTAINERS = new HashMap<>();
    private static final List<KeyMapping> KEYS = new ArrayList<>();
    private static final Map<PlayerSkin.Model, PlayerRenderer> RENDERERS = new EnumMap<>(PlayerSkin.Model.class);
    private static final GameRules RULES = new GameRules();
    private static final Level SERVER_LEVEL = new Level(false, RULES);
    private static final Level CLIENT_LEVEL = new Level(true, RULES);
    private static final CommandDispatcher<CommandSourceStack> COMMANDS = new CommandDispatcher<>();
    private static ServerPlayer player;

    public static void main(String[] args) throws Exception {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.strip().equals("quit"); ) handle(line);
    }

    /** Loads the mods and lets the player join; later calls do nothing. */
    public static synchronized void start() throws Exception {
        if (player != null) return;
        // The vanilla items are registered before any mod looks at the item registry.
        Items.AIR.getClass();
        List<IEventBus> buses = new ArrayList<>();
        for (Path toml : resources("META-INF/neoforge.mods.toml")) load(toml, buses);

        for (PlayerSkin.Model model : PlayerSkin.Model.values()) RENDERERS.put(model, new PlayerRenderer());
        List<Supplier<Event>> phases = List.of(RegisterEvent::new, RegisterPayloadHandlersEvent::new,
                FMLCommonSetupEvent::new, FMLClientSetupEvent::new, () -> new RegisterKeyMappingsEvent(KEYS),
                () -> new EntityRenderersEvent.AddLayers(RENDERERS));
        for (Supplier<Event> phase : phases) buses.forEach(bus -> bus.post(phase.get()));

        NeoForge.EVENT_BUS.post(new ServerStartingEvent());
        join(new ServerPlayer(SERVER_LEVEL, UUID.randomUUID(), "Dev"));
        NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(COMMANDS));
    }

    /** Each mod of the file gets its bus and container, its language file, and its @Mod classes built. */
    private static void load(Path toml, List<IEventBus> buses) throws Exception {
        List<Class<?>> entries = modClasses(toml.getParent().getParent());
        List<Config> mods = new TomlParser().parse(Files.readString(toml)).get("mods");
        for (Config mod : mods) {
            String id = mod.get("modId");
            IEventBus bus = BusBuilder.builder().build();
            ModContainer container = new ModContainer(id);
            MODS.put(id, mod);
            CONTAINERS.put(id, container);
            buses.add(bus);
            try (InputStream lang = Main.class.getResourceAsStream("/assets/" + id + "/lang/en_us.json")) {
                if (lang != null) JsonParser.parseReader(new InputStreamReader(lang, StandardCharsets.UTF_8)).getAsJsonObject()
                        .asMap().forEach((key, text) -> Component.LANGUAGE.put(key, text.getAsString()));
            }
            for (Class<?> entry : entries) {
                Mod annotation = entry.getAnnotation(Mod.class);
                if (annotation.value().equals(id) && Arrays.asList(annotation.dist()).contains(Dist.CLIENT)) {
                    Constructor<?> constructor = entry.getConstructors()[0];
                    constructor.newInstance(Arrays.stream(constructor.getParameterTypes()).map(type ->
                            type == IEventBus.class ? bus : type == ModContainer.class ? container : Dist.CLIENT).toArray());
                }
            }
        }
    }

    /** The @Mod classes in one classpath entry, by name. */
    private static List<Class<?>> modClasses(Path root) throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root).sorted()) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = root.relativize(file).toString();
                if (!name.endsWith(".class")) continue;
                Class<?> type = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, Main.class.getClassLoader());
                if (type.isAnnotationPresent(Mod.class)) classes.add(type);
            }
        }
        return classes;
    }

    /** The file or folder of that name in each classpath entry, folders and jars alike. */
    public static List<Path> resources(String name) {
        List<Path> paths = new ArrayList<>();
        try {
            for (URL url : Collections.list(Main.class.getClassLoader().getResources(name))) {
                URI uri = url.toURI();
                if (uri.getScheme().equals("jar")) {
                    try {
                        FileSystems.newFileSystem(uri, Map.of());
                    } catch (FileSystemAlreadyExistsException ignored) {
                        // Opened by an earlier lookup.
                    }
                }
                paths.add(Path.of(uri));
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return paths;
    }

    private static void join(ServerPlayer serverPlayer) {
        player = serverPlayer;
        MC.player = new LocalPlayer(CLIENT_LEVEL, serverPlayer);
    }

    /** One player action; work queued by it runs before the next. */
    public static void handle(String line) throws Exception {
        String[] words = line.strip().split("\\s+");
        String arg = words.length > 1 ? words[1] : "";
        if (words[0].matches("screen|press|drag") && MC.screen == null) {
            System.out.println("No screen is open");
            return;
        }
        try {
            if (line.startsWith("/")) command(line.substring(1));
            else switch (words[0]) {
                case "suggest" -> {
                    List<String> suggestions = COMMANDS.suggest(line.substring(line.indexOf('/') + 1), new CommandSourceStack());
                    if (suggestions.isEmpty()) System.out.println("(no suggestions)");
                    suggestions.forEach(System.out::println);
                }
                case "hold" -> {
                    Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(arg));
                    if (item == null) System.out.println("Unknown item: " + arg);
                    else player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
                }
                case "key" -> {
                    int key = Character.toUpperCase(arg.charAt(0));
                    KEYS.stream().filter(mapping -> mapping.key == key).forEach(KeyMapping::click);
                    NeoForge.EVENT_BUS.post(new InputEvent.Key());
                }
                case "inv" -> {
                    System.out.println("main hand: " + show(hand()));
                    curios().getCurios().forEach((id, handler) -> {
                        for (int i = 0; i < handler.getStacks().getSlots(); i++) {
                            System.out.println(id + " (" + Component.translatable("curios.identifier." + id).getString()
                                    + ") slot " + i + ": " + show(handler.getStacks().getStackInSlot(i)));
                        }
                    });
                }
                case "equip" -> {
                    ItemStack held = hand();
                    if (!curios().equip(arg, held)) System.out.println("The " + arg + " slot does not take " + show(held));
                    else player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
                }
                case "unequip" -> {
                    if (!hand().isEmpty()) {
                        System.out.println("The hand is not empty");
                        return;
                    }
                    ItemStack taken = curios().unequip(arg);
                    if (taken.isEmpty()) System.out.println("Nothing is taken from " + arg);
                    player.setItemInHand(InteractionHand.MAIN_HAND, taken);
                }
                case "gamerule" -> {
                    if (words.length == 3 && RULES.set(arg, Boolean.parseBoolean(words[2])))
                        System.out.println("Gamerule " + arg + " is now set to: " + RULES.getBoolean(arg));
                    else System.out.println(USAGE);
                }
                case "die" -> die();
                case "respawn" -> {
                    ServerPlayer old = player;
                    join(new ServerPlayer(SERVER_LEVEL, old.getUUID(), old.getName().getString()));
                    // The game copies the inventory only under keepInventory; curios are not copied here.
                    if (keepInventory()) player.setItemInHand(InteractionHand.MAIN_HAND, old.getItemInHand(InteractionHand.MAIN_HAND));
                    // The clone event here always says the player died, even when no die line came
                    // first; the game passes false when a player comes back from the End instead.
                    NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, true));
                }
                // Only the wide-arm renderer is ever used here; the game picks the renderer that
                // matches the player's skin model.
                case "render" -> RENDERERS.get(PlayerSkin.Model.WIDE).render(MC.player, new PoseStack(), new MultiBufferSource() {}, 0xF000F0);
                case "screen" -> {
                    GuiGraphics graphics = new GuiGraphics();
                    MC.screen.render(graphics, 0, 0, 0);
                    System.out.println(MC.screen.title.getString());
                    graphics.lines.forEach(text -> System.out.println("  " + text));
                }
                case "press" -> {
                    String label = line.strip().substring("press".length()).strip();
                    MC.screen.renderables.stream()
                            .filter(widget -> widget instanceof Button && widget.getMessage().getString().equals(label))
                            .findFirst().ifPresentOrElse(button -> ((Button) button).onPress(),
                                    () -> System.out.println("No button " + label));
                }
                case "drag" -> {
                    double position = Double.parseDouble(words[2]);
                    if (MC.screen.renderables.get(Integer.parseInt(arg)) instanceof AbstractSliderButton slider) slider.drag(position);
                    else System.out.println("No slider " + arg);
                }
                case "mods" -> MODS.forEach((id, mod) -> System.out.println(id + " " + mod.get("displayName") + " " + mod.get("version")));
                case "config" -> {
                    ModContainer container = CONTAINERS.get(arg);
                    if (container == null) System.out.println("No mod " + arg);
                    else container.getCustomExtension(IConfigScreenFactory.class).ifPresentOrElse(
                            factory -> MC.setScreen(factory.createScreen(MC, MC.screen)),
                            () -> System.out.println("No config screen for " + arg));
                }
                case "tabs" -> {
                    for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
                        System.out.println(BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab) + " \"" + tab.getDisplayName().getString()
                                + "\" icon " + tab.getIconItem());
                    }
                }
                case "keys" -> {
                    for (KeyMapping mapping : KEYS) {
                        System.out.println(Component.translatable(mapping.name).getString() + " ["
                                + Component.translatable(mapping.category).getString() + "] key " + (char) mapping.key);
                    }
                }
                default -> System.out.println(USAGE);
            }
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            // A word missing, or a number or widget index that is not one.
            System.out.println(USAGE);
        } finally {
            MC.runTasks();
        }
    }

    private static void command(String command) {
        try {
            COMMANDS.execute(command, new CommandSourceStack());
        } catch (CommandSyntaxException e) {
            System.out.println(e.getMessage());
        }
    }

    /** Without keepInventory whatever is left in the hand and the curios slots drops. */
    private static void die() {
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(player));
        System.out.println(player.getName().getString() + " died");
        if (keepInventory()) return;
        drop(hand());
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        curios().getCurios().values().forEach(handler -> {
            for (int i = 0; i < handler.getStacks().getSlots(); i++) {
                drop(handler.getStacks().getStackInSlot(i));
                handler.getStacks().setStackInSlot(i, ItemStack.EMPTY);
            }
        });
    }

    private static void drop(ItemStack stack) {
        if (!stack.isEmpty()) System.out.println("Dropped " + stack);
    }

    private static boolean keepInventory() { return RULES.getBoolean(GameRules.RULE_KEEPINVENTORY); }

    private static ItemStack hand() { return player.getItemInHand(InteractionHand.MAIN_HAND); }

    private static CuriosInventory curios() { return (CuriosInventory) CuriosApi.getCuriosInventory(player).orElseThrow(); }

    private static String show(ItemStack stack) { return stack.isEmpty() ? "empty" : stack.toString(); }
}
