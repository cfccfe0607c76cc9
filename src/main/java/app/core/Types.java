package app.core;

// Types that the code names only as field, parameter or cast types, with no members of their own.

final class SessionRequest {
}

final class Buffer {
}

final class PagingState {
}

interface FactorySource {
}

final class HostSource {
}

final class HostConfig {
}

final class HostCallbacks {
}

final class ItemDescriptor {
}

final class Delegate {
}

final class ValueBox {
}

interface Producer {
}

interface FlowOptions {
}

final class EvalResult {
}

interface DetachedTarget {
}

interface ViewReference {
}

final class DialogEvent {
}
