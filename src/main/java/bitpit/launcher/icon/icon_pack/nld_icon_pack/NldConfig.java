package bitpit.launcher.icon.icon_pack.nld_icon_pack;

/**
 * The settings of the launcher's own icon pack.
 */
public final class NldConfig {
    private NldConfig() {
    }

    /** The pack's variants, each stored under its serialized name. */
    public enum NldVariant {
        MATERIAL("material"),
        OUTLINE("outline");

        private final String serialized;

        NldVariant(String serialized) {
            this.serialized = serialized;
        }

        public String getSerialized() {
            return serialized;
        }
    }

    /** The stroke thickness of the material and the outline variants. */
    public static final class Material {
        public enum Thickness { THIN, REGULAR, BOLD }
    }

    public static final class Outline {
        public enum Thickness { THIN, REGULAR, BOLD }
    }
}
