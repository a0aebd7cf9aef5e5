/*
 * Builds item stacks by chaining: newBuilder wraps one new stack of a material, each setter
 * changes that same stack and returns the builder, and build hands back the stack itself, so a
 * setter called after build still changes the built item. setTextureValue turns a head into a
 * textured one by putting a profile holding the skin text into the item meta through reflection.
 */
package ru.elbetix.airdrop.utility;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import lombok.RequiredArgsConstructor;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class ItemUtil {

    private ItemUtil() {
    }

    public static Builder newBuilder(Material material) {
        return new Builder(new ItemStack(material, 1));
    }

    @RequiredArgsConstructor
    public static final class Builder {

        private final ItemStack itemStack;

        public Builder setDurability(int durability) {
            // The cast to short keeps only the low 16 bits, so values above 32767 wrap to
            // negatives.
            this.itemStack.setDurability((short) durability);
            return this;
        }

        public Builder setName(String name) {
            ItemMeta itemMeta = this.itemStack.getItemMeta();
            itemMeta.setDisplayName(name);
            // Bukkit's getItemMeta returns a copy, so each edit is written back with setItemMeta.
            this.itemStack.setItemMeta(itemMeta);
            return this;
        }

        public Builder setLore(List<String> lore) {
            ItemMeta itemMeta = this.itemStack.getItemMeta();
            itemMeta.setLore(lore);
            this.itemStack.setItemMeta(itemMeta);
            return this;
        }

        /**
         * The skull meta keeps the base64 skin text in a profile, in its private "profile" field;
         * the same texture gives the same profile id.
         */
        public Builder setTextureValue(String textureValue) {
            ItemMeta itemMeta = this.itemStack.getItemMeta();
            // nameUUIDFromBytes gives a version 3, MD5-based UUID of the text's UTF-8 bytes; the
            // profile has no name.
            GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(textureValue.getBytes(StandardCharsets.UTF_8)), null);
            profile.getProperties().put("textures", new Property("textures", textureValue));

            try {
                // getDeclaredField searches only the meta's own class, so a meta type without a
                // field named "profile", such as that of a non-skull item, fails here.
                Field profileField = itemMeta.getClass().getDeclaredField("profile");
                profileField.setAccessible(true);
                profileField.set(itemMeta, profile);
            } catch (ReflectiveOperationException exception) {
                // Reflection failures leave as an unchecked IllegalStateException, so callers need
                // no throws clause.
                throw new IllegalStateException(exception);
            }

            // Writing the meta back is what puts the profile on the stack.
            this.itemStack.setItemMeta(itemMeta);
            return this;
        }

        public ItemStack build() {
            return this.itemStack;
        }
    }
}
