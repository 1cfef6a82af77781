/*
 * Feeds a grid of share options from two parallel lists, labels and drawable ids, where index i of
 * each describes cell i. Only the label list sets the count, so the image list must be at least as
 * long, or getView runs past its end.
 */
package com.selsazo.feedbackandshare;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.feedbackandshare.R;

import java.util.ArrayList;

/**
 * One grid cell per share option: its icon above its label. Both lists are index-aligned.
 */
public class FeedBackAdapter extends BaseAdapter
{
	private final Activity activity;
	private final ArrayList<String> labels;
	private final ArrayList<Integer> images;

	public FeedBackAdapter(Activity activity, ArrayList<String> labels, ArrayList<Integer> images)
	{
		this.activity = activity;
		this.labels = labels;
		this.images = images;
	}

	@Override
	public int getCount()
	{
		return labels.size();
	}

	@Override
	public Object getItem(int position)
	{
		return labels.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Positions double as ids because the lists carry no keys of their own, which is also why
		// a click reports the same number twice.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled cell already holds the inflated layout, so only its image and text are
		// rebound. Inflating with attachToRoot false leaves attaching the cell to the grid.
		View cell = convertView;
		if (cell == null)
		{
			cell = activity.getLayoutInflater().inflate(R.layout.feedback_item, parent, false);
		}
		((ImageView) cell.findViewById(R.id.feedback_icon)).setImageResource(images.get(position));
		((TextView) cell.findViewById(R.id.feedback_label)).setText(labels.get(position));
		return cell;
	}
}
