// Minecraft 1.12 server stand-in that loads the plugin, for running here.
package standin;

import java.util.List;

import com.mojang.authlib.GameProfile;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.FireworkEffect;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * The meta of every item; a head's texture goes in its private "profile" field, as on the server.
 */
@Setter
public class Meta implements SkullMeta, FireworkMeta {

    @Getter
    private String displayName;
    private List<String> lore;
    private GameProfile profile;

    // A firework only shows in a client, so its effects and power change nothing here
    @Override
    public void addEffect(FireworkEffect effect) {
    }

    @Override
    public void setPower(int power) {
    }

    @Override
    public Meta clone() {
        try {
            return (Meta) super.clone();
        } catch (CloneNotSupportedException exception) {
            throw new IllegalStateException(exception);
        }
    }

    @Override
    public String toString() {
        return (displayName == null ? "" : " \"" + displayName + "\"") + (lore == null ? "" : " " + lore)
                + (profile == null ? "" : " " + profile.getProperties().size() + " texture");
    }
}
