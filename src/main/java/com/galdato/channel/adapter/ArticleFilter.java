/*
 * Narrows a SectionAdapter's filtered item list in place, then makes that same list the adapter's
 * items. In mobile mode, media items lacking a mobile version are dropped. When the list is longer
 * than maxCount, media items past that position are removed while other items stay.
 */
package com.galdato.channel.adapter;

import android.widget.Filter;

import com.galdato.channel.AppLog;
import com.galdato.channel.FeedItem;

import java.util.ArrayList;
import java.util.Iterator;

public final class ArticleFilter extends Filter {
   private SectionAdapter adapter;
   private int maxCount;

   public ArticleFilter(SectionAdapter adapter, int maxCount) {
      super();
      this.adapter = adapter;
      this.maxCount = maxCount;
   }

   protected final FilterResults performFiltering(CharSequence constraint) {

      AppLog.debug("FeedFilter", "mode: \'" + constraint + "\' - count before ArticleFilter.performFiltering: " + this.adapter.getFilteredItems().size());
      FilterResults results = new FilterResults();

      // in mobile mode, media items without a mobile version are dropped
      if(constraint.toString().equalsIgnoreCase("mobile")) {
         Iterator iterator = this.adapter.getFilteredItems().iterator();
         while(iterator.hasNext()) {
            FeedItem item = (FeedItem)iterator.next();
            if(item.isMedia() && item.getMobileMedia() == null) {
               AppLog.debug("FeedFilter", "no lores media - removing: " + item.toString());
               iterator.remove();
            }
         }
      }

      // Positions count from 1 as the list is walked, e.g. maxCount 3 with items [article, media,
      // media, media, article] removes only the fourth item, leaving 4.
      if(this.adapter.getFilteredItems().size() > this.maxCount) {
         Iterator iterator = this.adapter.getFilteredItems().iterator();
         int position = 0;
         while(iterator.hasNext()) {
            FeedItem item = (FeedItem)iterator.next();
            position++;
            if(item.isMedia() && position > this.maxCount) {
               AppLog.debug("FeedFilter", "over max item count - removing: " + item.toString());
               iterator.remove();
            }
         }
      }

      AppLog.debug("FeedFilter", "mode: \'" + constraint + "\' - count after ArticleFilter.performFiltering: " + this.adapter.getFilteredItems().size());
      // Results carry the adapter's own list, not a copy, so after publishResults the adapter's
      // items and filtered items are one list.
      results.values = this.adapter.getFilteredItems();
      results.count = this.adapter.getFilteredItems().size();
      return results;
   }

   protected final void publishResults(CharSequence constraint, FilterResults results) {
      AppLog.debug("FeedFilter", "ArticleFilter.publishResults invoked");
      // Android's Filter delivers results here on the UI thread, after performFiltering ran on a
      // worker thread.
      this.adapter.setItems((ArrayList) results.values);
      this.adapter.notifyDataSetChanged();
   }
}
