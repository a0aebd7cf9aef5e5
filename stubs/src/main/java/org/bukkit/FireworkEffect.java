// Bukkit 1.12 API stand-in, for running here.
package org.bukkit;

// A firework only shows in a client, so here its effect keeps nothing
public final class FireworkEffect {

    public enum Type {
        BALL_LARGE
    }

    private FireworkEffect() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        public Builder withTrail() {
            return this;
        }

        public Builder withColor(Color... colors) {
            return this;
        }

        public Builder withFade(Color... colors) {
            return this;
        }

        public Builder with(Type type) {
            return this;
        }

        public FireworkEffect build() {
            // Never throws here; Bukkit's needs a colour.
            return new FireworkEffect();
        }
    }
}
