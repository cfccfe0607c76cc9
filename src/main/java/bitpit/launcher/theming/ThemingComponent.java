package bitpit.launcher.theming;

/** The theming component that the dependency-injection module binds. */
public class ThemingComponent {
}
