/*
 * Hosts an AdView banner inside a frame whose height is capped at heightPx. The banner is built by
 * loadAd from AdConfig, removed for sections that show a title, and rebuilt on configuration
 * changes. Pause and resume are forwarded to it while one exists.
 */
package com.galdato.channel.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.galdato.channel.Section;
import com.galdato.channel.SectionAware;
import com.galdato.channel.WICU.R;

public class BorderAdUnit extends FrameLayout implements SectionAware {
   private AdView adView;
   private int heightPx;
   private int orientation;
   private AdConfig adConfig;

   public BorderAdUnit(Context context) {
      super(context);
      // Without attributes the cap stays at 90 pixels.
      this.heightPx = 90;
   }

   public BorderAdUnit(Context context, AttributeSet attrs) {
      super(context, attrs, 0);
      this.heightPx = 90;
      this.readAttributes(context, attrs);
   }

   public BorderAdUnit(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.heightPx = 90;
      this.readAttributes(context, attrs);
   }

   private void readAttributes(Context context, AttributeSet attrs) {
      if(context != null && attrs != null) {
         TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BorderAdUnit, 0, 0);
         // 90 is used when adHeight is absent.
         this.heightPx = array.getDimensionPixelSize(R.styleable.BorderAdUnit_adHeight, 90);
         array.recycle();
      }
   }

   private void loadAd() {
      // Removing any earlier banner first keeps at most one AdView child.
      this.destroyAd();
      // setAdConfig must run before this, or no banner is built.
      if(this.adConfig != null && this.adConfig.isEnabled()) {
         this.adView = new AdView(this.getContext());
         this.adView.setAdSize(AdSize.BANNER);
         // The configured url serves as the ad unit id.
         this.adView.setAdUnitId(this.adConfig.getUrl());
         // The emulator is registered as a test device.
         AdRequest request = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
         this.addView(this.adView);
         this.adView.loadAd(request);
      }
   }

   public final void pause() {
      if(this.adView != null) {
         this.adView.pause();
      }
   }

   /**
    * Reloads only when a banner exists, so a hidden ad stays hidden across rotation.
    */
   public final void setOrientation(int orientation) {
      this.orientation = orientation;
      if(this.adView != null) {
         this.loadAd();
      }
   }

   public final void onSectionChanged(Section section) {
      // A null section, or one that does not show a title, gets a banner.
      if(section != null && section.isShowTitle()) {
         this.destroyAd();
      }
      else {
         this.loadAd();
      }
   }

   public final void setAdConfig(AdConfig config) {
      this.adConfig = config;
   }

   public final void resume() {
      if(this.adView != null) {
         this.adView.resume();
      }
   }

   public final void destroyAd() {
      // Removes every child of the frame, not only the banner.
      this.removeAllViews();
      if(this.adView != null) {
         this.adView.destroy();
         this.adView = null;
      }
   }

   public void onConfigurationChanged(Configuration configuration) {
      super.onConfigurationChanged(configuration);
      // Every configuration change, not only rotation, rebuilds a shown banner.
      this.setOrientation(configuration.orientation);
   }

   protected void onMeasure(int widthSpec, int heightSpec) {
      // Children may be shorter than heightPx but never taller, whatever the parent offers.
      int limitedHeightSpec = MeasureSpec.makeMeasureSpec(this.heightPx, MeasureSpec.AT_MOST);
      super.onMeasure(widthSpec, limitedHeightSpec);
   }
}
