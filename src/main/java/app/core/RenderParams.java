/*
 * Immutable bundle of seven parts, passed around as one value: header, body, footer, decoration,
 * style, click handler and connection. Each final field is set once by the constructor and never
 * changed afterwards.
 */
package app.core;

public final class RenderParams {
   public final HeaderPart header;
   public final BodyPart body;
   public final FooterPart footer;
   public final DecorationPart decoration;
   public final StylePart style;
   public final ActionHost clickHandler;
   public final ConnectionPart connection;

   public RenderParams(HeaderPart header, BodyPart body, FooterPart footer, DecorationPart decoration, StylePart style, ActionHost clickHandler, ConnectionPart connection) {
      this.header = header;
      this.body = body;
      this.footer = footer;
      this.decoration = decoration;
      this.style = style;
      this.clickHandler = clickHandler;
      this.connection = connection;
   }
}
