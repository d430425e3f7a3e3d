/*
 * Feeds a ListView with categorydetail rows, showing each item's title and time in a row inflated
 * from R.layout.main. Rows are recycled through a ViewHolder kept in the view's tag, so
 * findViewById runs only when a new row is inflated.
 */
package com.fenlabex.video.downloader.videoder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class SongsListBaseAdapter extends BaseAdapter{
    
	ImageLoader imageLoader;
	DisplayImageOptions options; 
    
public void clear() {
	
	}

private LayoutInflater inflater;
	
    Context context;
    java.util.List<categorydetail> rowItems;

private class ViewHolder {
	
	TextView Name;
	TextView Time;
	ImageView Image;

}
    
 
    /**
     * Keeps the caller's list itself, so later changes to it show after notifyDataSetChanged.
     */
    public SongsListBaseAdapter(Context context, List<categorydetail> items) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        rowItems = items;
    }
 
  
    @Override
    public int getCount() {
        return rowItems.size();
    }
 
  
    @Override
    public Object getItem(int position) {
        return rowItems.get(position);
    }
 
  
    @Override
    public long getItemId(int position) {
        // indexOf returns the first equal element, so for items [x, y, x] the ids are 0, 1, 0.
        return rowItems.indexOf(getItem(position));
    }
     
   
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		
		/*
		 * The ViewHolder allows us to avoid re-looking up view references Since
		 * views are recycled, these references will never change
		 */

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.main, null);
			ViewHolder holder = new ViewHolder();
			holder.Name = (TextView) convertView.findViewById(R.id.name);
			holder.Time = (TextView) convertView.findViewById(R.id.detail);
			holder.Image = (ImageView) convertView.findViewById(R.id.imageView1);
			
		
			// Stored once per new row; recycled rows read it back below instead of looking the
			// views up again.
			convertView.setTag(holder);
		}

		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		
		categorydetail rowItem = (categorydetail) getItem(position);

		final ViewHolder holder = (ViewHolder) convertView.getTag();
		
		holder.Name.setText(rowItem.gettitle());
		holder.Time.setText(rowItem.gettime());
		
		String imageUrl=rowItem.imageurl;
		   
		System.out.print("Jordan"+imageUrl);
		
		
        return convertView;
    }
     
}
