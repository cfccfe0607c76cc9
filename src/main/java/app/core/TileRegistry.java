package app.core;

import org.koin.core.module.Module;

/** ActionId's name for the same Koin Module wrapper: isEager is its createdAtStart. */
public class TileRegistry extends Registry {
    public TileRegistry(Module module) {
        super(module);
    }

    public boolean isEager() {
        return isBound();
    }
}
