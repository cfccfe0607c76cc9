package app.core;

// Types that the code names only as field, parameter or cast types, with no members of their own.

final class LayerHost {
}

final class LayerModel {
}

final class HeaderPart {
}

final class BodyPart {
}

final class FooterPart {
}

final class DecorationPart {
}

final class StylePart {
}

final class ConnectionPart {
}
