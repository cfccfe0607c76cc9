/*
 * List tile of kind 4, always inflated from the purchase_tile_review layout, showing a title,
 * subtitle, icon and selected flag. withSelected returns a copy with only the flag changed. For
 * list diffing, two tiles are the same item when both are ReviewTiles with equal subtitles. They
 * have the same contents when their selected flags match.
 */
package app.core;

import android.graphics.drawable.Drawable;

import bitpit.launcher.R;

import kotlin.jvm.internal.Intrinsics;

public class ReviewTile extends ListTile {
   public final Drawable icon;
   public final int layoutRes;
   public final String subtitle;
   public final String title;
   public final boolean selected;

   public ReviewTile(int itemId, String title, String subtitle, Drawable icon, boolean selected) {
      super(4, itemId);
      this.title = title;
      this.subtitle = subtitle;
      this.icon = icon;
      this.selected = selected;
      this.layoutRes = R.layout.purchase_tile_review;
   }

   public ReviewTile withSelected(boolean selected) {
      return new ReviewTile(this.itemId, this.title, this.subtitle, this.icon, selected);
   }

   @Override
   public int getLayoutRes() {
      return this.layoutRes;
   }

   @Override
   public final boolean contentsEqual(ListTile other) {
      boolean result;
      // Only the selected flag is compared, so a change to title or icon alone is not reported as
      // a content change.
      if (other instanceof ReviewTile && ((ReviewTile)other).selected == this.selected) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final boolean areContentsTheSame(Object other) {
      return this.contentsEqual((ListTile)other);
   }

   @Override
   public final boolean areItemsTheSame(Object other) {
      ListTile tile = (ListTile)other;
      boolean result;
      // Intrinsics.areEqual treats two null subtitles as equal.
      if (tile instanceof ReviewTile && Intrinsics.areEqual(((ReviewTile)tile).subtitle, this.subtitle)) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }
}
