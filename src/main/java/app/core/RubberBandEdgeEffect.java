/*
 * Edge effect that draws nothing and forwards flings to a RubberBandLayout instead. onPull only
 * records that a pull happened. onAbsorb scales the fling velocity, tells the layout whether no
 * pull came first, then clears the flag so the next gesture starts fresh.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.EdgeEffect;

import bitpit.launcher.ui.RubberBandLayout;

public final class RubberBandEdgeEffect extends EdgeEffect {
   public boolean pulled;
   public final float pullScale;
   public final RubberBandLayout layout;

   public RubberBandEdgeEffect(RubberBandLayout layout, Context context, float pullScale) {
      super(context);
      this.layout = layout;
      this.pullScale = pullScale;
   }

   @Override
   public final void onPull(float deltaDistance, float displacement) {
      if (!this.pulled) {
         this.pulled = true;
      }

   }

   @Override
   public final boolean draw(Canvas canvas) {
      // Returning false asks for no further animation frames, since nothing is drawn here.
      return false;
   }

   @Override
   public final void onAbsorb(int velocity) {
      // Example: velocity 1000 with pullScale 0.5 gives 500.
      float scaledVelocity = (float)velocity * this.pullScale;
      boolean notPulled;
      if (!this.pulled) {
         notPulled = true;
      } else {
         notPulled = false;
      }

      RubberBandCompanion companion = RubberBandLayout.Companion;
      this.layout.absorb(scaledVelocity, notPulled);
      this.pulled = false;
   }
}
