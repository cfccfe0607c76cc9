/*
 * Immutable pair of a ComponentName and an IBinder, both set once by the constructor.
 */
package app.core;

import android.content.ComponentName;
import android.os.IBinder;

public final class ServiceConnectionRecord {
   public final ComponentName component;
   public final IBinder binder;

   public ServiceConnectionRecord(ComponentName component, IBinder binder) {
      this.component = component;
      this.binder = binder;
   }
}
