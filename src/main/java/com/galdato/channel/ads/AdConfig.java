/*
 * Holds ad settings filled through setters and builds ad request URLs from them. Until set, ads
 * are off and prefix, suffix and url are empty.
 */
package com.galdato.channel.ads;

import java.util.Random;

public final class AdConfig {
   protected boolean enabled;
   protected String position;
   protected String prefix;
   protected String publisherId;
   protected String suffix;
   protected String url;

   public AdConfig() {
      super();
      this.publisherId = "YOUR_PUBLISHER_ID";
      this.position = "bottom";
      this.enabled = false;
      this.prefix = "";
      this.suffix = "";
      this.url = "";
   }

   public final String getUrl() {
      return this.url;
   }

   public final String buildUrl(String template) {
      // nextInt(99) gives 0 to 98, so the random part is 1 to 99.
      String random = String.valueOf(new Random().nextInt(99) + 1);
      if(template == null || template.replaceAll("\\s", "").length() == 0) {
         // A null or whitespace-only template yields prefix, suffix and the number joined, e.g.
         // prefix a, suffix b and 42 give ab42.
         return this.prefix + this.suffix + random;
      }

      // Replaces every {RANDOM} with the same number; a template without it comes back unchanged.
      return template.replace("{RANDOM}", random);
   }

   public final void setUrl(String url) {
      this.url = url;
   }

   public final boolean isEnabled() {
      return this.enabled;
   }

   public final String getPrefix() {
      return this.prefix;
   }

   public final void setPublisherId(String publisherId) {
      this.publisherId = publisherId;
   }

   public final String getSuffix() {
      return this.suffix;
   }

   public final void setPosition(String position) {
      this.position = position;
   }

   public final void setEnabled(String enabledString) {
      // Only a case-insensitive true enables ads; any other text disables them.
      if(enabledString.equalsIgnoreCase("true")) {
         this.enabled = true;
         return;
      }

      this.enabled = false;
   }

   public final void setPrefix(String prefix) {
      this.prefix = prefix;
   }

   public final void setSuffix(String suffix) {
      this.suffix = suffix;
   }
}
