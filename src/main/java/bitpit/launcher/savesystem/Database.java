package bitpit.launcher.savesystem;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The launcher's saved data.
 */
public class Database {
    /** Packages whose stored shortcuts are to be read again from the platform. */
    public final Set<Object> staleShortcutPackages = new LinkedHashSet<>();
}
