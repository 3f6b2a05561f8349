/*
 * Feeds a section's FeedItem list to a tiled list view, optionally moving the first item into a
 * separate header view. The items list backs the views, while filteredItems is the list
 * ArticleFilter trims and hands back through setItems. When headerShown is set, every position is
 * shifted by one so item 0 appears only in the header. The owning ChannelActivity, once set,
 * supplies the image loader, the default drawable and the listener told of item changes; before
 * that, those steps are skipped.
 */
package com.galdato.channel.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.etsy.android.grid.util.DynamicHeightImageView;
import com.galdato.channel.ChannelActivity;
import com.galdato.channel.ChannelListener;
import com.galdato.channel.FeedItem;
import com.galdato.channel.ImageLoader;
import com.galdato.channel.Section;
import com.galdato.channel.WICU.R;

import java.net.URL;
import java.util.ArrayList;

public final class SectionAdapter extends BaseAdapter implements Filterable {
   /**
    * Read by ArticleFilter on its worker thread; volatile makes a new list set here visible there.
    */
   protected volatile ArrayList filteredItems;
   private ArticleFilter filter;
   private ChannelActivity activity;
   private View headerView;
   protected ArrayList items;
   private LayoutInflater inflater;
   // true while the first item is shown in the header view instead of the list
   private boolean headerShown;
   private Section section;

   public SectionAdapter(Section section, Context context) {
      super();
      this.items = null;
      this.filteredItems = null;
      this.section = section;
      this.inflater = LayoutInflater.from(context);
   }

   private ChannelListener getChannelListener() {
      ChannelListener listener;
      if(this.activity == null) {
         listener = null;
      }
      else {
         listener = this.activity.getChannelListener();
      }

      return listener;
   }

   private ImageLoader getImageLoader() {
      ImageLoader loader;
      if(this.activity == null) {
         loader = null;
      }
      else {
         loader = this.activity.getImageLoader();
      }

      return loader;
   }

   /**
    * Clears the list in place, so any other holder of it, such as the filtered list after
    * filtering, is emptied too. The listener is told even when there was no list.
    */
   public final void clearItems() {
      if(this.items != null) {
         this.items.clear();
         this.notifyDataSetChanged();
      }

      ChannelListener listener = this.getChannelListener();
      if(listener != null) {
         listener.onItemsCleared();
      }
   }

   public final void setChannelActivity(ChannelActivity activity) {
      this.activity = activity;
   }

   public final void setItems(ArrayList items) {
      this.setItemsAndNotify(items, true);
   }

   /**
    * Needs a non-null list whenever a header view is set. The header gets the first item's title
    * and image whether or not headerShown is on. The notify flag only controls the channel
    * listener call; adapter observers are not notified here.
    */
   public final void setItemsAndNotify(ArrayList items, boolean notify) {
      this.items = items;
      if(this.headerView != null && !this.items.isEmpty()) {
         FeedItem firstItem = (FeedItem)this.items.get(0);
         TextView titleView = (TextView)this.headerView.findViewById(R.id.item_title);
         Spanned title = Html.fromHtml(firstItem.getTitle(), ChannelActivity.imageGetter, null);
         titleView.setText(title);
         DynamicHeightImageView imageView = (DynamicHeightImageView)this.headerView.findViewById(R.id.item_image);
         // Same height ratio getView uses for tiles that have an image.
         imageView.setHeightRatio(0.5625);
         URL imageUrl = firstItem.getImageUrl();
         if(imageUrl != null) {
            ImageLoader loader = this.getImageLoader();
            if(loader != null) {
               loader.loadImage(imageUrl.toString(), imageView);
            }
         }
         else {
            Drawable drawable = null;
            if(this.activity != null) {
               drawable = this.activity.getDefaultDrawable();
            }

            if(drawable != null) {
               imageView.setImageDrawable(drawable);
            }
         }
      }

      if(notify) {
         ChannelListener listener = this.getChannelListener();
         if(listener != null) {
            listener.onItemsChanged(this.section, this.items);
         }
      }
   }

   /**
    * The header can only be shown when a header view exists.
    */
   public final void setHeaderShown(boolean shown) {
      this.headerShown = false;
      if(this.headerView != null && shown) {
         this.headerShown = true;
      }
   }

   public final ArrayList getFilteredItems() {
      return this.filteredItems;
   }

   public final void setFilteredItems(ArrayList filteredItems) {
      this.filteredItems = filteredItems;
   }

   public final int getCount() {
      int count;
      if(this.items == null) {
         count = 0;
      }
      else {
         count = this.items.size();
         // With a shown header the first item is not a list row, e.g. 5 items give 4 rows.
         if(this.headerShown && count>0) {
            count--;
         }
      }

      return count;
   }

   public final Filter getFilter() {
      if(this.filter == null) {
         // 20 applies only without a section. The filter is built once, so later column count
         // changes are not picked up.
         int maxCount = 20;
         if(this.section != null) {
            maxCount = this.section.getColumnCount().intValue();
         }

         this.filter = new ArticleFilter(this, maxCount);
      }

      return this.filter;
   }

   public final Object getItem(int position) {
      Object item;
      // Skips the header item, e.g. position 0 returns items[1], and getItemId gives id 1.
      if(this.headerShown) {
         item = this.items.get(position + 1);
      }
      else {
         item = this.items.get(position);
      }

      return item;
   }

   public final long getItemId(int position) {
      long id;
      if(this.headerShown) {
         id = position + 1;
      }
      else {
         id = position;
      }

      return id;
   }

   public final int getItemViewType(int position) {
      return 0;
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder;
      if(convertView == null) {
         // Each new tile view gets a ViewHolder in its tag so recycled views skip the view
         // lookups.
         convertView = this.inflater.inflate(R.layout.section_tile, parent, false);
         holder = new ViewHolder();
         holder.title = ((TextView)convertView.findViewById(R.id.item_title));
         holder.image = ((DynamicHeightImageView)convertView.findViewById(R.id.item_image));
         convertView.setTag(holder);
      }
      else {
         holder = ((ViewHolder)convertView.getTag());
      }

      FeedItem item = (FeedItem)this.getItem(position);
      holder.title.setText(Html.fromHtml(item.getTitle(), ChannelActivity.imageGetter, null));
      URL imageUrl = item.getImageUrl();
      if(imageUrl != null) {
         holder.image.setHeightRatio(0.5625);
         ImageLoader loader = this.getImageLoader();
         if(loader != null) {
            loader.loadImage(imageUrl.toString(), holder.image);
         }
      }
      else {
         // Collapses the image and drops its bitmap so a recycled tile shows no earlier picture.
         holder.image.setHeightRatio(0.0);
         holder.image.setImageBitmap(null);
      }

      return convertView;
   }

   public final int getViewTypeCount() {
      return 1;
   }

   public final boolean isEmpty() {
      // Counts the header item too, so with one item and the header shown this is false while
      // getCount is 0.
      boolean empty = true;
      if(this.items != null) {
         if(this.items.size() != 0) {
            empty = false;
         }
      }

      return empty;
   }

   /**
    * Setting a header view turns header mode on; null turns it off.
    */
   public final void setHeaderView(View headerView) {
      this.headerView = headerView;
      this.headerShown = false;
      if(this.headerView != null) {
         this.headerShown = true;
      }
   }
}
