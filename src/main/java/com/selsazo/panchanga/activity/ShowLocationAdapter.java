/*
 * Feeds a list of GetCitiesInfo entries to an Android list view, one row per city. getView
 * inflates a row only when it is given no recycled view, keeps the row's two child views in a
 * ViewHolder stored as the row's tag, then fills the row from the city at that position. A city
 * whose isSelected() is true shows its checkbox; the others hide it.
 */
package com.selsazo.panchanga.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selsazo.selsazo_panchang.R;
import com.selsazo.panchanga.model.GetCitiesInfo;

import java.util.List;

public class ShowLocationAdapter extends BaseAdapter {

	private Activity activity;
	private List<GetCitiesInfo> getCitiesList;
	private LayoutInflater inflater;
	
	/**
	 * The list is kept by reference, so getCount and getView read it as it stands at each call;
	 * the inflater is fetched once here.
	 */
	public ShowLocationAdapter(Activity activity, List<GetCitiesInfo> getCitiesList){
		
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.getCitiesList = getCitiesList;
	}
	@Override
	public int getCount() {		
		return getCitiesList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds a row's text and checkbox so that a recycled row skips the findViewById lookups.
	 */
	public static class ViewHolder {
        public TextView text;
        public CheckBox checkBox;
    }
	
	@Override
	public View getView(int position, View rowView, ViewGroup parent) {
		
		ViewHolder holder;
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.cities_coustom_row, null);
			holder = new ViewHolder();
			holder.text = (TextView) rowView.findViewById(R.id.cities_text);
			holder.checkBox = (CheckBox) rowView.findViewById(R.id.city_checkbox);
			// Not clickable, so the checkbox only shows the selected state.
			holder.checkBox.setClickable(false);
			rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
		
		GetCitiesInfo cityInfo = getCitiesList.get(position);
		// Row text is the city, a comma and a space, then getSate_Province().
		holder.text.setText(cityInfo.getCity() + ", " + cityInfo.getSate_Province());
		
		if(cityInfo.isSelected()){
			holder.checkBox.setVisibility(View.VISIBLE);
        	holder.checkBox.setChecked(true);
        	
        }else{
        	holder.checkBox.setVisibility(View.INVISIBLE);
        	holder.checkBox.setChecked(true);
        }
		return rowView;
	}	
}
