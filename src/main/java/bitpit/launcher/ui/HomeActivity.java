package bitpit.launcher.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The home screen: the HOME and LAUNCHER activity.
 */
public class HomeActivity extends Activity {
    /**
     * The root that the home screen's views are added to.
     */
    public ViewGroup contentRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentRoot = new FrameLayout(this);
        setContentView(contentRoot);
    }
}
