// Example host for the stand-ins: loads the class that plugin.yml names, enables it and plays one player placing blocks in mid-air.
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import com.github.retrooper.packetevents.PacketEvents;
import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.protocol.packettype.PacketType;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class ExampleServer {

    public static void main(String[] args) throws Exception {
        String main;
        // Only the main: line is read here, by text matching; a Bukkit server parses plugin.yml as
        // YAML and also requires name and version.
        try (InputStream in = ExampleServer.class.getResourceAsStream("/plugin.yml")) {
            main = new String(in.readAllBytes(), StandardCharsets.UTF_8).lines()
                    .filter(line -> line.startsWith("main:")).findFirst().orElseThrow().substring(5).trim();
        }
        ((JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance()).onEnable();

        Player player = new Player(args.length > 0 ? args[0] : "Steve");
        int blocks = args.length > 1 ? Integer.parseInt(args[1]) : 12;
        World world = new World();
        for (int i = 0; i < blocks; i++) {
            Block block = world.getBlockAt(2 * i, 100, 0);
            block.setType(Material.STONE);
            Bukkit.getPluginManager().callEvent(new BlockPlaceEvent(block, block, player));
            PacketEvents.getAPI().getEventManager().callEvent(new PacketReceiveEvent(player, PacketType.Play.Client.PLAYER_FLYING));
        }
    }
}
