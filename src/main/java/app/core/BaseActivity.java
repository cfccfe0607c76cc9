package app.core;

import android.app.Activity;
import android.os.Bundle;

/**
 * The app's activities' base: a delegate installs the layout inflater's factory when the activity
 * starts and takes back the state it saved before a recreation.
 */
public class BaseActivity extends Activity {
    static final String DELEGATE_KEY = "androidx:appcompat";

    public final SavedStateController savedStateController = new SavedStateController();
    private ActivityDelegate delegate;

    public ActivityDelegate getDelegate() {
        if (delegate == null) {
            delegate = new ActivityDelegateImpl(this);
        }
        return delegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StateRegistry registry = savedStateController.registry;
        registry.registerSavedStateProvider(DELEGATE_KEY, () -> {
            Bundle state = new Bundle();
            getDelegate().onSaveInstanceState(state);
            return state;
        });
        registry.performRestore(savedInstanceState);
        new LayoutInflaterSetup(this).run();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        savedStateController.registry.performSave(outState);
    }
}
