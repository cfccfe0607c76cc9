package app.core;

import java.util.ArrayList;
import java.util.List;

/** The home screen's state: the parts that run on it, such as the arcade game. */
public class HomeScreen {
    public final List<Object> listeners = new ArrayList<>();
}
