/*
 * Menu action of kind 1 that toggles its title as a TextTarget's selected text. The constructor
 * throws IllegalArgumentException when the title is empty. load builds a request from the factory
 * using the context and titleRes, then runs a TextLinksLambda on the background dispatcher.
 * onClick clears the selection when it already equals this title, otherwise sets it to the title,
 * then refreshes the target.
 */
package app.core;

import android.content.Context;
import android.view.View;
import kotlin.coroutines.Continuation;

public final class ToggleTextAction extends MenuAction {
   public final boolean enabled;
   public final ActionListener listener;
   public final RequestFactory factory;
   public final int titleRes;
   public final TextTarget target;

   public ToggleTextAction(TextTarget target, String title, RequestFactory factory, int titleRes, ActionListener listener) {
      super(1, title);
      ActionKinds.Companion.getClass();
      this.target = target;
      this.factory = factory;
      this.titleRes = titleRes;
      this.listener = listener;
      // Always true, so isEnabled never changes for this action.
      this.enabled = true;
      boolean hasTitle;
      if (title.length() > 0) {
         hasTitle = true;
      } else {
         hasTitle = false;
      }

      if (!hasTitle) {
         throw new IllegalArgumentException("Failed requirement.".toString());
      }
   }

   @Override
   public final boolean isEnabled() {
      return this.enabled;
   }

   @Override
   public final Object load(Context context, Continuation continuation) {
      RequestHolder request = this.factory.create(context, this.titleRes);
      return JobHelper.runWith(continuation, AppDispatchers.background, new TextLinksLambda(this, request, null));
   }

   @Override
   public final void onClick(ActionHost holder, ActionAdapter adapter, View anchorView) {
      TextTarget target = this.target;
      CharSequence current = target.selectedText;
      CharSequence title = this.title;
      CharSequence next;
      if (title.equals(current)) {
         next = null;
      } else {
         next = title;
      }

      // Repeated clicks alternate the selection between this title and null.
      target.selectedText = next;
      target.refresh();
   }
}
