/*
 * Binds a list of NavMenuItem objects to rows of the given layout, showing each item's title and
 * an icon picked from its integer icon code. getView inflates a row only when no recycled view is
 * passed in, and caches the label and icon views in a holder kept as the row's tag, so recycled
 * rows skip the lookups.
 */
package com.calbeVan.sihati.helper;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbeVan.sihati.R;

import java.util.List;

public class MscArrayAdapter extends ArrayAdapter<NavMenuItem> {

	Context context;
	int layoutResourceId;
	List<NavMenuItem> data = null;
	

	public MscArrayAdapter(Context context, int layoutResourceId,
			List<NavMenuItem> data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		MscDataEntryHolder holder = null;

		if (row == null) {
			// The context must be an Activity, because the inflater is taken from it; any other
			// Context fails this cast on the first inflation.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new MscDataEntryHolder();
			holder.txtTitle = (TextView) row.findViewById(R.id.navmenuitem_label);
			holder.imgIcon = (ImageView) row.findViewById(R.id.navmenuitem_icon);

	
			row.setTag(holder);
		} else {
			// A recycled row already carries the holder set in the branch above.
			holder = (MscDataEntryHolder) row.getTag();
		}

		NavMenuItem mscEntry = data.get(position);
		holder.txtTitle.setText(mscEntry.getIdNavItem());
		
		// Codes 0 to 5 each pick their own drawable; any other code, negatives included, falls
		// back to the same icon as code 0.
		switch (mscEntry.getIdNavIcon()) {
	        case 0: holder.imgIcon.setImageResource(R.drawable.ic_mesures); break;
	        case 1: holder.imgIcon.setImageResource(R.drawable.ic_weight); break;
	        case 2: holder.imgIcon.setImageResource(R.drawable.ic_optimal_weight); break;
	        case 3: holder.imgIcon.setImageResource(R.drawable.ic_blood_pressure); break;
	        case 4: holder.imgIcon.setImageResource(R.drawable.ic_blood_sugar); break;
	        case 5: holder.imgIcon.setImageResource(R.drawable.ic_settings); break;
		    default: holder.imgIcon.setImageResource(R.drawable.ic_mesures); break;
		}

		return row;
	}

	static class MscDataEntryHolder {
		ImageView imgIcon;
		TextView txtTitle;
	}
}
